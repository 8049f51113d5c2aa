/*
 * Stops players from breaking or using blocks and from hitting or using some entities in protected
 * areas, and reports the reason as a translated action-bar message. Every handler first skips null
 * players and those with the abilities flag set. The block handlers also skip whitelisted block
 * ids. A position is protected if isUnderDeny finds a deny block first below it, or if
 * isEnclosedByFrontier finds frontier columns on all four sides. Right-clicks are an exception: a
 * deny block below only stops a chest pickup attempt, while frontier enclosure stops every
 * right-click. Repeated pickup attempts are counted in the player's persistent data by
 * checkInsistence.
 */
package net.mcreator.kirodemonsadventuretoolkit.procedures;

import java.lang.reflect.Method;

import net.mcreator.kirodemonsadventuretoolkit.KiroProtectionConfigManager;
import net.mcreator.kirodemonsadventuretoolkit.KiroWhitelistManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DenyAdventureLogicProcedureProcedure {

	/**
	 * Maximum number of blocks scanned in each direction by isEnclosedByFrontier.
	 */
	private static final int SCAN_RADIUS = 10;
	/**
	 * Persistent-data key holding the running count of blocked pickup attempts.
	 */
	private static final String ATTEMPT_TAG = "carryOnAttempts";
	/**
	 * Persistent-data key for a player's own title text. The value "SILENT_NONE" turns the title
	 * off.
	 */
	private static final String CUSTOM_MSG_TAG = "customWarningMsg";

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		Player player = event.getEntity();
		if (player == null || player.m_150110_().f_35937_)
			return;

		String blockID = BuiltInRegistries.f_256975_.m_7981_(event.getLevel().m_8055_(event.getPos()).m_60734_()).toString().toLowerCase();
		if (KiroWhitelistManager.isWhitelisted(blockID, event.getLevel()))
			return;

		// The deny check runs first, and the frontier check is only reached when it fails.
		if (isUnderDeny(event.getLevel(), event.getPos()) || isEnclosedByFrontier(event.getLevel(), event.getPos().m_123341_(), event.getPos().m_123343_())) {
			// The event is cancelled and both item and block use are denied, so neither the held
			// item nor the block reacts to the click.
			event.setCanceled(true);
			event.setUseItem(Event.Result.DENY);
			event.setUseBlock(Event.Result.DENY);
			if (!event.getLevel().m_5776_()) {
				sendHologramMessage(player, "msg.kirodtk.protection.block");
				// The block at the position is sent to the client again, so a change the client
				// already predicted is undone on screen.
				if (player instanceof ServerPlayer sp)
					sp.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(event.getLevel(), event.getPos()));
			}
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		if (event.getLevel().m_5776_())
			return;

		Player player = event.getPlayer();
		if (player == null || player.m_150110_().f_35937_)
			return;

		String blockID = BuiltInRegistries.f_256975_.m_7981_(event.getState().m_60734_()).toString().toLowerCase();
		if (KiroWhitelistManager.isWhitelisted(blockID, event.getLevel()))
			return;

		if (isUnderDeny(event.getLevel(), event.getPos()) || isEnclosedByFrontier(event.getLevel(), event.getPos().m_123341_(), event.getPos().m_123343_())) {
			event.setCanceled(true);
			sendHologramMessage(player, "msg.kirodtk.protection.block");
			if (player instanceof ServerPlayer sp)
				sp.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(event.getLevel(), event.getPos()));
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		Player player = event.getEntity();
		if (player == null || player.m_150110_().f_35937_)
			return;

		String blockID = BuiltInRegistries.f_256975_.m_7981_(event.getLevel().m_8055_(event.getPos()).m_60734_()).toString().toLowerCase();
		if (KiroWhitelistManager.isWhitelisted(blockID, event.getLevel()))
			return;

		BlockPos pos = event.getPos();
		LevelAccessor world = event.getLevel();

		// These flags are worked out before the protection checks because both branches below
		// choose their outcome from them.
		boolean isChest = world.m_8055_(pos).m_60734_() instanceof ChestBlock;
		boolean isCarryOnActive = isCarryOnModKeyActive(player);
		boolean handsEmpty = player.m_21120_(InteractionHand.MAIN_HAND).m_41619_() && player.m_21120_(InteractionHand.OFF_HAND).m_41619_();
		// A pickup attempt needs the Carry On key, or sneaking as its fallback, together with
		// empty main and off hands.
		boolean isCarryOnAttempt = isCarryOnActive && handsEmpty;

		// The frontier check comes first. Inside an enclosure any right-click is stopped, and the
		// message only says "carryon" for a chest pickup attempt.
		if (isEnclosedByFrontier(world, pos.m_123341_(), pos.m_123343_())) {
			event.setCanceled(true);
			event.setUseItem(Event.Result.DENY);
			event.setUseBlock(Event.Result.DENY);
			if (!world.m_5776_()) {
				sendHologramMessage(player, isChest && isCarryOnAttempt ? "msg.kirodtk.protection.carryon" : "msg.kirodtk.protection.interaction");
				if (player instanceof ServerPlayer sp)
					sp.f_36096_.m_150429_();
			}
		} else if (isUnderDeny(world, pos) && isChest && isCarryOnAttempt) {
			event.setCanceled(true);
			event.setUseItem(Event.Result.DENY);
			event.setUseBlock(Event.Result.DENY);
			if (!world.m_5776_()) {
				checkInsistence(player);
				sendHologramMessage(player, "msg.kirodtk.protection.carryon");
			}
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
		if (event.getLevel().m_5776_())
			return;
		// Both interact events pass true, so the PvP rule is skipped and pickup attempts are
		// detected. The attack handler passes false.
		handleEntityProtection(event.getEntity(), event.getTarget(), event, true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
		if (event.getLevel().m_5776_())
			return;
		handleEntityProtection(event.getEntity(), event.getTarget(), event, true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onAttackEntity(AttackEntityEvent event) {
		if (event.getEntity().m_9236_().m_5776_())
			return;
		handleEntityProtection(event.getEntity(), event.getTarget(), event, false);
	}

	private static void handleEntityProtection(Player player, Entity target, Event event, boolean isInteraction) {
		if (player == null || player.m_150110_().f_35937_)
			return;
		// Only hanging entities and armor stands are protected, plus other players when attacked
		// while PvP is disabled in the config. A player target at an open position is still
		// allowed.
		if (target instanceof HangingEntity || target instanceof ArmorStand || (!isInteraction && target instanceof Player && !KiroProtectionConfigManager.isPvPEnabled())) {
			BlockPos pos = target.m_20183_();
			if (isUnderDeny(player.m_9236_(), pos) || isEnclosedByFrontier(player.m_9236_(), pos.m_123341_(), pos.m_123343_())) {
				// The event is only cancelled when it allows this. The message is sent either way.
				if (event.isCancelable())
					event.setCanceled(true);
				boolean handsEmpty = player.m_21120_(InteractionHand.MAIN_HAND).m_41619_() && player.m_21120_(InteractionHand.OFF_HAND).m_41619_();
				if (isInteraction && isCarryOnModKeyActive(player) && handsEmpty) {
					checkInsistence(player);
					sendHologramMessage(player, "msg.kirodtk.protection.carryon");
				} else {
					sendHologramMessage(player, isInteraction ? "msg.kirodtk.protection.entity" : "msg.kirodtk.protection.breaking");
				}
			}
		}
	}

	// Reads the Carry On key state by reflection; falls back to sneaking when the mod is absent or the lookup fails
	private static boolean isCarryOnModKeyActive(Player player) {
		if (!ModList.get().isLoaded("carryon"))
			return player.m_6144_();
		try {
			Class<?> managerClass = Class.forName("tschipp.carryon.common.carry.CarryOnDataManager");
			Method getCarryData = managerClass.getMethod("getCarryData", Player.class);
			Object carryData = getCarryData.invoke(null, player);
			if (carryData == null)
				return false;
			Method isKeyPressed = carryData.getClass().getMethod("isKeyPressed");
			return (Boolean) isKeyPressed.invoke(carryData);
		} catch (Exception e) {
			return player.m_6144_();
		}
	}

	/**
	 * Adds one to the stored count on each call. On the 20th call the count goes back to 0 and a
	 * title is shown for 10, 70 and 20 ticks. The title is the player's custom text when set, or
	 * the translated default otherwise. With "SILENT_NONE" the count still resets but no title is
	 * sent.
	 */
	private static void checkInsistence(Player player) {
		if (player.m_9236_().m_5776_())
			return;
		int attempts = player.getPersistentData().m_128451_(ATTEMPT_TAG) + 1;
		if (attempts >= 20) {
			if (player instanceof ServerPlayer sp) {
				String customMsg = sp.getPersistentData().m_128461_(CUSTOM_MSG_TAG);
				if (customMsg.equals("SILENT_NONE")) {
					player.getPersistentData().m_128405_(ATTEMPT_TAG, 0);
					return;
				}
				Component title = !customMsg.isEmpty() ? Component.m_237113_(customMsg) : Component.m_237115_("msg.kirodtk.protection.stop_it_title");
				sp.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(title));
				sp.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 70, 20));
			}
			player.getPersistentData().m_128405_(ATTEMPT_TAG, 0);
		} else {
			player.getPersistentData().m_128405_(ATTEMPT_TAG, attempts);
		}
	}

	// Scans downward; the first deny or allow block found in the column decides
	public static boolean isUnderDeny(LevelAccessor world, BlockPos pos) {
		// Runs from the position's own height down to the world's minimum height. When the world
		// is a Level, positions that fail the m_46749_ check are skipped instead of read. For
		// example, with an allow block at y=64 above a deny block at y=60, a check from y=70 meets
		// the allow block first and returns false.
		for (int y = pos.m_123342_(); y >= world.m_141937_(); y--) {
			BlockPos check = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
			if (world instanceof Level lvl && !lvl.m_46749_(check))
				continue;
			String id = BuiltInRegistries.f_256975_.m_7981_(world.m_8055_(check).m_60734_()).toString();
			if (id.equals("kirodemons_adventure_toolkit:deny"))
				return true;
			if (id.equals("kirodemons_adventure_toolkit:allow"))
				return false;
		}
		return false;
	}

	// True when a frontier column exists within SCAN_RADIUS in all four horizontal directions
	public static boolean isEnclosedByFrontier(LevelAccessor world, int tX, int tZ) {
		boolean n = false, s = false, e = false, w = false;
		// Each direction stops scanning once it is found. For example, from (0,0), columns at
		// z=-3, z=5, x=7 and x=-10 count as enclosed, but a west column at x=-11 is out of reach.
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

	/**
	 * Checks every height from the minimum up to, but not including, the maximum. One call can
	 * therefore read a whole column, and isEnclosedByFrontier may make up to 40 such calls.
	 */
	private static boolean isFrontierColumn(LevelAccessor world, int x, int z) {
		for (int y = world.m_141937_(); y < world.m_151558_(); y++) {
			if (BuiltInRegistries.f_256975_.m_7981_(world.m_8055_(new BlockPos(x, y, z)).m_60734_()).toString().equals("kirodemons_adventure_toolkit:frontier"))
				return true;
		}
		return false;
	}

	private static void sendHologramMessage(Player player, String translationKey) {
		if (player == null || player.m_9236_().m_5776_())
			return;
		player.m_5661_(Component.m_237115_(translationKey), true);
	}
}
