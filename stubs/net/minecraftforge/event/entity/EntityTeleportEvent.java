// Stand-in for the host: an entity is about to teleport to a target position (cancel to stay).
package net.minecraftforge.event.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class EntityTeleportEvent extends EntityEvent {
	/**
	 * The targets have no setters here, so a handler can only cancel; Forge's event also has
	 * setters that change where the entity lands.
	 */
	protected double targetX, targetY, targetZ;

	public EntityTeleportEvent(Entity entity, double targetX, double targetY, double targetZ) {
		super(entity);
		this.targetX = targetX;
		this.targetY = targetY;
		this.targetZ = targetZ;
	}

	public double getTargetX() { return targetX; }
	public double getTargetY() { return targetY; }
	public double getTargetZ() { return targetZ; }

	/** A /tp or /teleport moves the entity. */
	@Cancelable
	public static class TeleportCommand extends EntityTeleportEvent {
		public TeleportCommand(Entity entity, double targetX, double targetY, double targetZ) { super(entity, targetX, targetY, targetZ); }
	}

	@Cancelable
	public static class EnderPearl extends EntityTeleportEvent {
		private final ThrownEnderpearl pearlEntity;

		public EnderPearl(ServerPlayer player, double targetX, double targetY, double targetZ, ThrownEnderpearl pearlEntity) {
			super(player, targetX, targetY, targetZ);
			this.pearlEntity = pearlEntity;
		}
	}
}
