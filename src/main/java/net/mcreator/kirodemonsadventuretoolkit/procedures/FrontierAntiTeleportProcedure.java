/*
 * Cancels teleports whose straight path from the current position to the target passes through a
 * frontier block in a loaded position. ServerPlayers for which m_20310_(2) holds are exempt. The
 * path is sampled at evenly spaced points, and at each point a stack of blocks about as tall as
 * the entity is tested. Players blocked this way get an action-bar message.
 */
package net.mcreator.kirodemonsadventuretoolkit.procedures;

import net.mcreator.kirodemonsadventuretoolkit.init.KirodemonsAdventureToolkitModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@SuppressWarnings("unused")
@Mod.EventBusSubscriber
public class FrontierAntiTeleportProcedure {
	@SubscribeEvent
	public static void onTeleport(EntityTeleportEvent event) {
		execute(event, event.getEntity());
	}

	public static void execute(EntityTeleportEvent event, Entity entity) {
		if (entity == null)
			return;
		// Entities that are not ServerPlayers are always checked.
		if ((!(entity instanceof ServerPlayer player) || !player.m_20310_(2))) {
			Level world = entity.m_9236_();
			Vec3 startPos = entity.m_20182_();
			Vec3 endPos = new Vec3(event.getTargetX(), event.getTargetY(), event.getTargetZ());

			// Lancia un ray-tracing sintetico tra la posizione attuale e quella di
			// destinazione
			Vec3 delta = endPos.m_82546_(startPos);
			// Calcola il numero di passi: 2 controlli per blocco di distanza (anti-tunneling)
			int steps = Math.max(1, Math.min(65536, (int) Math.ceil(Math.max(Math.abs(delta.f_82479_),
					Math.max(Math.abs(delta.f_82480_), Math.abs(delta.f_82481_))) * 2.0)));

			boolean crossedBarrier = false;
			BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

			// Steps are twice the largest axis distance, rounded up and clamped to 1..65536. For
			// example, a delta of (3.2, 0, -1.0) gives ceil(6.4) = 7 steps, sampled at t = 0, 1/7,
			// ..., 1, which is eight points.
			for (int i = 0; i <= steps; i++) {
				double t = (double) i / steps;
				double x = startPos.f_82479_ + delta.f_82479_ * t;
				double y = startPos.f_82480_ + delta.f_82480_ * t;
				double z = startPos.f_82481_ + delta.f_82481_ * t;

				int blockX = (int) Math.floor(x);
				int blockY = (int) Math.floor(y);
				int blockZ = (int) Math.floor(z);

				// Controlla non solo la posizione base del teleport, ma tutta l'altezza del corpo del mob
				for (int dy = 0; dy <= Math.max(1, (int) Math.ceil(entity.m_20206_())); dy++) {
					// Each sample checks dy from 0 to max(1, ceil(height)); a height of 1.8 gives
					// offsets 0, 1 and 2. Positions where m_46805_ is false are never read, so
					// they never block.
					pos.m_122178_(blockX, blockY + dy, blockZ);
					if (world.m_46805_(pos) && world.m_8055_(pos)
							.m_60713_(KirodemonsAdventureToolkitModBlocks.FRONTIER.get())) {
						crossedBarrier = true;
						break;
					}
				}
				// The flag carries the inner break out to the outer loop, so sampling stops at the
				// first frontier hit.
				if (crossedBarrier) break;
			}

			if (crossedBarrier) {
				// Blocca il teleport cancellando l'evento
				if (event.isCancelable()) {
					event.setCanceled(true);
				}

				// Notifica testuale per il giocatore (action bar)
				if (entity instanceof Player player1 && !player1.m_9236_().m_5776_()) {
					player1.m_5661_(Component.m_237115_("msg.kirotoolkit.frontier_teleport"), true);
				}
			}
		}
	}
}
