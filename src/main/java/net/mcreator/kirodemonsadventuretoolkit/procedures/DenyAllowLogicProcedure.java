/*
 * Cancels block breaking by non-exempt players when the column beneath the broken block has a deny
 * marker before any allow marker, and tells the player. The event handler passes the event and the
 * player, the public execute takes the world from the entity, and the private execute does the
 * checks. For any event other than a break, the scan starts at the entity's own position and no
 * whitelist test is made.
 */
package net.mcreator.kirodemonsadventuretoolkit.procedures;

import javax.annotation.Nullable;

import net.mcreator.kirodemonsadventuretoolkit.KiroWhitelistManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@SuppressWarnings({"unused", "deprecation"})
@Mod.EventBusSubscriber
public class DenyAllowLogicProcedure {
	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		Entity entity = event.getPlayer();
		execute(event, entity);
	}

	public static void execute(Event event, Entity entity) {
		execute(event, entity != null ? entity.m_9236_() : null, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		// The world is null here when execute was given a null entity.
		if (world == null || world.m_5776_()) return;
		if (entity == null) return;
		if (entity instanceof Player player && player.m_150110_().f_35937_) return;

		double currentX = entity.m_20185_();
		double currentY = entity.m_20186_();
		double currentZ = entity.m_20189_();

		// The break position replaces the entity position, and a whitelisted block id ends the
		// check early.
		if (event instanceof BlockEvent.BreakEvent breakEvent) {
			currentX = breakEvent.getPos().m_123341_();
			currentY = breakEvent.getPos().m_123342_();
			currentZ = breakEvent.getPos().m_123343_();

			// WHITELIST CHECK (se nella whitelist, consente la rottura)
			String blockID = BuiltInRegistries.f_256975_.m_7981_(breakEvent.getState().m_60734_()).toString().toLowerCase();
			if (KiroWhitelistManager.isWhitelisted(blockID, world)) {
				return;
			}
		}
		String modID = "kirodemons_adventure_toolkit";
		int checkY = (int) currentY;
		// Gives up without scanning when m_46749_ is false for the starting position.
		if (world instanceof Level level && !level.m_46749_(BlockPos.m_274561_(currentX, checkY, currentZ)))
			return;
		// Walks down to m_141937_. The first deny block cancels and stops, the first allow block
		// stops with no effect, and a column with neither leaves the break alone.
		while (checkY >= world.m_141937_()) {
			BlockPos checkPos = BlockPos.m_274561_(currentX, checkY, currentZ);
			String blockNameStr = BuiltInRegistries.f_256975_.m_7981_(world.m_8055_(checkPos).m_60734_()).toString();

			if (blockNameStr.equals(modID + ":deny")) {
				if (event != null && event.isCancelable()) {
					event.setCanceled(true);
					if (entity instanceof ServerPlayer serverPlayer && event instanceof BlockEvent.BreakEvent breakEvent) {
						// Sends this player the server's current block at the break position.
						serverPlayer.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(world, breakEvent.getPos()));
					}
				}
				if (entity instanceof Player player) {
					// The message is sent even when nothing was cancelled, for example when
					// execute is called with a null event.
					player.m_5661_(Component.m_237115_("msg.kirodtk.protection.deny_debug"), true);
				}
				break;
			} else if (blockNameStr.equals(modID + ":allow")) {
				break;
			}
			checkY--;
		}
	}
}
