/*
 * Cancels block placement by non-exempt players in two cases: the column under the target has a
 * deny marker before any allow marker, or a frontier block stands in any column along the first
 * few blocks from the player toward the target. The event handler passes the placed position to
 * the shared private execute. That method runs both checks, then reports and undoes a blocked
 * placement. The public overload passes a null event, so it skips the whitelist test and cannot
 * cancel, but it still messages the player and resends the block.
 */
package net.mcreator.kirodemonsadventuretoolkit.procedures;

import javax.annotation.Nullable;

import net.mcreator.kirodemonsadventuretoolkit.KiroWhitelistManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@SuppressWarnings({"unused", "deprecation"})
@Mod.EventBusSubscriber
public class DenyAllowLogicPlaceProcedure {
	@SubscribeEvent
	public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
		execute(event, event.getLevel(), event.getPos().m_123341_(), event.getPos().m_123342_(), event.getPos().m_123343_(), event.getEntity());
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (world.m_5776_()) return;

		if (entity != null && entity instanceof Player player) {
			// Players whose f_35937_ flag is set skip every check, as do non-player entities and
			// calls where m_5776_ is true.
			if (player.m_150110_().f_35937_) return;

			// WHITELIST CHECK (salta tutti i controlli se nella whitelist)
			if (event instanceof BlockEvent.EntityPlaceEvent placeEvent) {
				// The whitelist is keyed by the lowercased registry id of the placed block.
				String blockID = BuiltInRegistries.f_256975_.m_7981_(placeEvent.getPlacedBlock().m_60734_()).toString().toLowerCase();
				if (KiroWhitelistManager.isWhitelisted(blockID, world)) {
					return;
				}
			}

			String modID = "kirodemons_adventure_toolkit";
			boolean isPlaceCancelled = false;
			boolean isFrontierViolation = false;

			// --- LOGICA DENY/ALLOW ---
			for (int checkY = (int) y; checkY >= world.m_141937_(); checkY--) {
				// Scans down from the target Y to m_141937_, and the first deny or allow block met
				// decides. An allow above a deny therefore unlocks the spot, and a column with
				// neither marker leaves placement allowed.
				BlockPos checkPos = BlockPos.m_274561_(x, checkY, z);
				String id = BuiltInRegistries.f_256975_.m_7981_(world.m_8055_(checkPos).m_60734_()).toString();
				if (id.equals(modID + ":deny")) {
					isPlaceCancelled = true; break;
				} else if (id.equals(modID + ":allow")) {
					isPlaceCancelled = false; break;
				}
			}

			// --- LOGICA FRONTIER ---
			Vec3 playerPos = entity.m_20182_();
			Vec3 targetPos = new Vec3(x, y, z);
			Vec3 dir = targetPos.m_82546_(playerPos).m_82541_();
			// Samples five points at distances 0 to 4 along the unit direction from the player.
			// For example, a player at (0.5, 64, 0.5) aiming due east checks columns x = 0 through
			// 4. Each sampled column is searched over its full height, so a frontier anywhere
			// above or below counts.
			for (int i = 0; i < 5; i++) {
				Vec3 pt = playerPos.m_82549_(dir.m_82490_(i));
				if (isFrontierColumn(world, (int) Math.floor(pt.f_82479_), (int) Math.floor(pt.f_82481_))) {
					isFrontierViolation = true; break;
				}
			}

			if (isPlaceCancelled || isFrontierViolation) {
				if (event != null && event.isCancelable()) {
					event.setCanceled(true);
				}
				// A frontier hit picks the frontier message even when the deny check also failed.
				String msg = isFrontierViolation ? "msg.kirotoolkit.frontier_reach" : "msg.kirotoolkit.deny_build";
				player.m_5661_(Component.m_237115_(msg), true);

				if (player instanceof ServerPlayer serverPlayer) {
					// Sends an update for the target position with the world's current state as
					// old and the m_49966_ state of Blocks.f_50016_ as new, using flag 3. It then
					// calls m_150429_ and m_38946_ on f_36096_.
					serverPlayer.m_9236_().m_7260_(BlockPos.m_274561_(x, y, z), world.m_8055_(BlockPos.m_274561_(x, y, z)),
							Blocks.f_50016_.m_49966_(), 3);
					serverPlayer.f_36096_.m_150429_();
					serverPlayer.f_36096_.m_38946_();
				}
			}
		}
	}

	// Returns true when any Y from m_141937_ up to, but not including, m_151558_ in column (x, z)
	// holds the frontier block; each call can read the whole column.
	private static boolean isFrontierColumn(LevelAccessor world, int x, int z) {
		for (int y = world.m_141937_(); y < world.m_151558_(); y++) {
			if (BuiltInRegistries.f_256975_.m_7981_(world.m_8055_(new BlockPos(x, y, z)).m_60734_()).toString().equals("kirodemons_adventure_toolkit:frontier"))
				return true;
		}
		return false;
	}
}
