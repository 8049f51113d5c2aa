// Stand-in for the host: an item frame.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ItemFrame extends HangingEntity {
	public ItemFrame(EntityType<? extends ItemFrame> type, Level level) { super(type, level); }
}
