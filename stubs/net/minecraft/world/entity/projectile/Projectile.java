// Stand-in for the host: a projectile with an owner; it moves by its motion each tick.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
	private Entity owner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

	public Entity m_19749_() { return owner; }
	public void setOwner(Entity owner) { this.owner = owner; }
	@Override public void tick() {
		super.tick();
		// There is no gravity, drag or block collision here, unlike Minecraft's arrows and pearls.
		Vec3 next = m_20182_().m_82549_(m_20184_());
		setPos(next.f_82479_, next.f_82480_, next.f_82481_);
	}
}
