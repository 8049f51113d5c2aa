/*
 * Shields protected areas from projectiles and ender-pearl teleports, using the same downward
 * column scan as the fire handler. onProjectileLaunch stores each projectile's spawn point once in
 * its persistent data. onProjectileImpact reads that point and samples the straight line to the
 * hit position every half block, canceling when the line crosses a frontier column, or a deny
 * column for anything but a pearl. Hits on hanging entities or armor stands get a direct check at
 * the target first. Pearl teleports aimed over frontier are canceled outright.
 */
package net.mcreator.kirodemonsadventuretoolkit.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class FrontierProjectileShieldProcedure {

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onEnderPearlTeleport(EntityTeleportEvent.EnderPearl event) {
		// Only frontier blocks the teleport here; a deny or allow target lets it proceed.
		BlockPos targetPos = BlockPos.m_274561_(event.getTargetX(), event.getTargetY(), event.getTargetZ());
		String protType = getProtectionType(event.getEntity().m_9236_(), targetPos);

		if (protType.equals("frontier")) {
			event.setCanceled(true);
			notifyBlock(event.getEntity(), "msg.kirodtk.protection.teleport_blocked");
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onProjectileImpact(ProjectileImpactEvent event) {
		Entity projectile = event.getEntity();
		// Everything below runs only when m_5776_() is false for the projectile's level.
		if (projectile == null || projectile.m_9236_().m_5776_())
			return;

		HitResult result = event.getRayTraceResult();
		boolean isEnderPearl = projectile instanceof ThrownEnderpearl;

		// These targets are checked at their own position, so a frame inside a protected column is
		// shielded even when the flight path crossed no marker.
		if (result instanceof EntityHitResult entityHit) {
			Entity target = entityHit.m_82443_();
			if (target instanceof HangingEntity || target instanceof ArmorStand) {
				BlockPos targetPos = BlockPos.m_274561_(target.m_20185_(), target.m_20186_(), target.m_20189_());
				String protType = getProtectionType(target.m_9236_(), targetPos);

				if (protType.equals("frontier")) {
					cancelProjectile(event, projectile, true);
				} else if (protType.equals("deny")) {
					// Under deny, a pearl moves its ServerPlayer owner to the pearl's position,
					// then the impact is canceled and the pearl removed with no message. Other
					// projectiles are canceled without notifying the owner.
					if (isEnderPearl) {
						handleSafeTeleport(projectile);
						event.setCanceled(true);
						projectile.m_146870_();
					} else {
						cancelProjectile(event, projectile, false);
					}
				}
			}
		}

		// The path check runs only if the entity check above did not already cancel the event.
		if (!event.isCanceled()) {
			Vec3 hitPos = result.m_82450_();
			Vec3 startPos = projectile.m_20182_();
			// Without a launch tag, the path starts at the projectile's current position, so only
			// the stretch between it and the hit point is sampled.
			CompoundTag launch = projectile.getPersistentData();
			if (launch.m_128441_("kiroLaunchX")) {
				startPos = new Vec3(launch.m_128459_("kiroLaunchX"), launch.m_128459_("kiroLaunchY"), launch.m_128459_("kiroLaunchZ"));
			}

			if (checkTrajectoryCollision(projectile.m_9236_(), startPos, hitPos, isEnderPearl)) {
				cancelProjectile(event, projectile, true);
			}
		}
	}

	// Запоминаем, откуда выпущен снаряд: его путь проверяется от этой точки
	@SubscribeEvent
	public static void onProjectileLaunch(EntityJoinLevelEvent event) {
		// The containsKey guard keeps the first recorded point if the same projectile joins a
		// level again with its persistent data intact.
		if (event.getEntity() instanceof Projectile projectile && !projectile.getPersistentData().m_128441_("kiroLaunchX")) {
			projectile.getPersistentData().m_128347_("kiroLaunchX", projectile.m_20185_());
			projectile.getPersistentData().m_128347_("kiroLaunchY", projectile.m_20186_());
			projectile.getPersistentData().m_128347_("kiroLaunchZ", projectile.m_20189_());
		}
	}

	/**
	 * Acts only for a ThrownEnderpearl owned by a ServerPlayer. It moves the owner to the pearl's
	 * coordinates, keeping the owner's m_146908_ and m_146909_ values, then plays a sound and
	 * particles there.
	 */
	private static void handleSafeTeleport(Entity pearl) {
		if (pearl instanceof ThrownEnderpearl thrownPearl && thrownPearl.m_19749_() instanceof ServerPlayer serverPlayer) {
			ServerLevel serverLevel = (ServerLevel) pearl.m_9236_();
			serverPlayer.m_8999_(serverLevel, pearl.m_20185_(), pearl.m_20186_(), pearl.m_20189_(), serverPlayer.m_146908_(),
					serverPlayer.m_146909_());
			serverLevel.m_6263_(null, pearl.m_20185_(), pearl.m_20186_(), pearl.m_20189_(), SoundEvents.f_11757_, SoundSource.PLAYERS, 1.0F, 1.0F);
			serverLevel.m_8767_(ParticleTypes.f_123760_, pearl.m_20185_(), pearl.m_20186_(), pearl.m_20189_(), 10, 0.2, 0.2, 0.2, 0.1);
		}
	}

	/**
	 * Sets the DENY result and cancels if possible, then emits particles and a sound. It messages
	 * the owning player only when notify is true, and finally calls m_146870_ on the projectile.
	 */
	private static void cancelProjectile(ProjectileImpactEvent event, Entity projectile, boolean notify) {
		event.setResult(Event.Result.DENY);
		if (event.isCancelable())
			event.setCanceled(true);

		if (projectile.m_9236_() instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123808_, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(), 10, 0.1, 0.1, 0.1, 0.1);
			serverLevel.m_6263_(null, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(), SoundEvents.f_12410_, SoundSource.NEUTRAL, 0.5F, 1.5F);
		}

		if (notify && projectile instanceof Projectile proj && proj.m_19749_() instanceof Player owner) {
			notifyBlock(owner, "msg.kirodtk.protection.projectile_blocked");
		}
		projectile.m_146870_();
	}

	private static void notifyBlock(Entity entity, String translationKey) {
		if (entity instanceof Player player && !player.m_9236_().m_5776_()) {
			player.m_5661_(Component.m_237115_(translationKey), true);
		}
	}

	/**
	 * Same scan as FrontierFireStopProcedure.getProtectionType: the first frontier, deny or allow
	 * id between pos and m_141937_() decides, otherwise "none".
	 */
	public static String getProtectionType(LevelAccessor world, BlockPos pos) {
		int checkX = pos.m_123341_();
		int checkY = pos.m_123342_();
		int checkZ = pos.m_123343_();

		for (int i = checkY; i >= world.m_141937_(); i--) {
			BlockPos checkPos = new BlockPos(checkX, i, checkZ);
			String blockId = BuiltInRegistries.f_256975_.m_7981_(world.m_8055_(checkPos).m_60734_()).toString();
			if (blockId.equals("kirodemons_adventure_toolkit:frontier"))
				return "frontier";
			if (blockId.equals("kirodemons_adventure_toolkit:deny"))
				return "deny";
			if (blockId.equals("kirodemons_adventure_toolkit:allow"))
				return "allow";
		}
		return "none";
	}

	/**
	 * Samples from i=0 up to, but excluding, dist in 0.5 steps, with a full column scan at each
	 * point. For example, a 3-block flight checks 0, 0.5, …, 2.5, and the end point itself is
	 * never sampled. A marker anywhere below a sample counts. Zero distance returns false before
	 * any direction is computed.
	 */
	public static boolean checkTrajectoryCollision(LevelAccessor world, Vec3 start, Vec3 end, boolean isEnderPearl) {
		double dist = start.m_82554_(end);
		if (dist <= 0)
			return false;
		Vec3 dir = end.m_82546_(start).m_82541_();

		for (double i = 0; i < dist; i += 0.5) {
			Vec3 point = start.m_82549_(dir.m_82490_(i));
			String protType = getProtectionType(world, BlockPos.m_274561_(point.f_82479_, point.f_82480_, point.f_82481_));
			if (protType.equals("frontier") || (!isEnderPearl && protType.equals("deny")))
				return true;
		}
		return false;
	}
}
