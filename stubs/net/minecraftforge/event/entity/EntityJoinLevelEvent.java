// Stand-in for the host: an entity was added to a level.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

/**
 * This stub is not cancelable, unlike Forge's event.
 */
public class EntityJoinLevelEvent extends EntityEvent {
	public EntityJoinLevelEvent(Entity entity) { super(entity); }
}
