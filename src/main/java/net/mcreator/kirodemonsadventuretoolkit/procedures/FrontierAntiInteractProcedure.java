package net.mcreator.kirodemonsadventuretoolkit.procedures;

import net.mcreator.kirodemonsadventuretoolkit.KiroWhitelistManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.GlowItemFrame;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class FrontierAntiInteractProcedure {
	/**
	 * Each of the four directions checks up to this many columns, each over the full height, so
	 * one check can read 40 full columns.
	 */
	private static final int SCAN_RADIUS = 10;

	// Intercetta la ROTTURA con priorità HIGHEST
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		Player player = event.getPlayer();
		// Players in creative mode, and breaks with no player, skip every check.
		if (player != null && !player.m_150110_().f_35937_) {

			// WHITELIST CHECK (salta tutti i controlli se nella whitelist)
			String blockID = BuiltInRegistries.f_256975_.m_7981_(event.getState().m_60734_()).toString().toLowerCase();
			if (KiroWhitelistManager.isWhitelisted(blockID, event.getLevel())) {
				return; // Salta tutti i controlli e consente la rottura
			}

			// Path A — Deny nella colonna sotto il blocco (Allow interrompe)
			if (isUnderDeny(event.getLevel(), event.getPos())) {
				event.setCanceled(true);
				sendHologramMessage(player, "msg.kirodtk.protection.block");
			}
			// Path B — blocco entro 10 della dome dal LATO (frontier a tutti e 4 i punti
			// cardinali)
			else if (isEnclosedByFrontier(event.getLevel(), event.getPos().m_123341_(), event.getPos().m_123343_())) {
				event.setCanceled(true);
				sendHologramMessage(player, "msg.kirodtk.protection.block");
			}
		}
	}

	// Intercetta l'INTERAZIONE con i BLOCCHI (es. baule o porta dentro la zona
	// protetta)
	// HIGHEST = primo elemento della catena
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		Player player = event.getEntity();
		if (player != null && !player.m_150110_().f_35937_) {
			String blockID = BuiltInRegistries.f_256975_.m_7981_(event.getLevel().m_8055_(event.getPos()).m_60734_()).toString().toLowerCase();
			if (KiroWhitelistManager.isWhitelisted(blockID, event.getLevel())) {
				return;
			}

			if (isEnclosedByFrontier(event.getLevel(), event.getPos().m_123341_(), event.getPos().m_123343_())) {
				if (event.isCancelable())
					event.setCanceled(true);
				sendHologramMessage(player, "msg.kirodtk.protection.interaction");
			}
		}
	}

	// Intercetta l'INTERAZIONE con entità: Armor Stand, Item Frame, Glow Item Frame
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
		Player player = event.getEntity();
		if (player != null && !player.m_150110_().f_35937_) {
			Entity target = event.getTarget();
			// Only these three entity types are protected; other entities can be used freely.
			if (target instanceof ArmorStand || target instanceof ItemFrame || target instanceof GlowItemFrame) {
				BlockPos pos = target.m_20183_();
				if (isEnclosedByFrontier(event.getLevel(), pos.m_123341_(), pos.m_123343_())) {
					if (event.isCancelable())
						event.setCanceled(true);
					sendHologramMessage(player, "msg.kirodtk.protection.entity");
				}
			}
		}
	}

	// Intercetta l'ATTACCO contro entità: impedisce di distruggere Armor Stand /
	// Item Frame
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onPlayerAttackEntity(AttackEntityEvent event) {
		Player player = event.getEntity();
		if (player != null && !player.m_150110_().f_35937_) {
			Entity target = event.getTarget();
			if (target instanceof ArmorStand || target instanceof ItemFrame || target instanceof GlowItemFrame) {
				BlockPos pos = target.m_20183_();
				// The level comes from the attacking player, since only that is read for the
				// check.
				if (isEnclosedByFrontier(event.getEntity().m_9236_(), pos.m_123341_(), pos.m_123343_())) {
					if (event.isCancelable())
						event.setCanceled(true);
					sendHologramMessage(player, "msg.kirodtk.protection.entity");
				}
			}
		}
	}

	// Controlla DENY verticale sulla colonna, scendendo dalla posizione (Allow interrompe)
	public static boolean isUnderDeny(LevelAccessor world, BlockPos pos) {
		int y = pos.m_123342_();
		while (y >= world.m_141937_()) {
			BlockPos checkPos = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
			String id = BuiltInRegistries.f_256975_.m_7981_(world.m_8055_(checkPos).m_60734_()).toString();
			if (id.equals("kirodemons_adventure_toolkit:deny"))
				return true;
			if (id.equals("kirodemons_adventure_toolkit:allow"))
				return false;
			y--;
		}
		return false;
	}

	// Controlla se la posizione è racchiusa da colonne di frontier (a qualsiasi Y)
	// in tutti e 4 i punti cardinali (entro SCAN_RADIUS)
	public static boolean isEnclosedByFrontier(LevelAccessor world, int tX, int tZ) {
		boolean n = false, s = false, e = false, w = false;
		for (int i = 1; i <= SCAN_RADIUS; i++) {
			if (!n && isFrontierColumn(world, tX, tZ - i))
				n = true;
			if (!s && isFrontierColumn(world, tX, tZ + i))
				s = true;
			if (!e && isFrontierColumn(world, tX + i, tZ))
				e = true;
			if (!w && isFrontierColumn(world, tX - i, tZ))
				w = true;
		}
		return n && s && e && w;
	}

	private static boolean isFrontierColumn(LevelAccessor world, int x, int z) {
		// Any frontier block at any height in the column counts.
		for (int y = world.m_141937_(); y < world.m_151558_(); y++) {
			if (BuiltInRegistries.f_256975_.m_7981_(world.m_8055_(new BlockPos(x, y, z)).m_60734_()).toString()
					.equals("kirodemons_adventure_toolkit:frontier"))
				return true;
		}
		return false;
	}

	// Helper standard che mostra un messaggio olografico in Action Bar al
	// giocatore e sincronizza il menu aperto
	private static void sendHologramMessage(Player player, String translationKey) {
		// Skipped where m_5776_ is true, so the message is sent once, from the server.
		if (player != null && !player.m_9236_().m_5776_()) {
			player.m_5661_(Component.m_237115_(translationKey), true);
			if (player instanceof ServerPlayer serverPlayer) {
				serverPlayer.f_36096_.m_38946_();
			}
		}
	}
}
