package net.mcreator.kirodemonsadventuretoolkit.procedures;

import net.mcreator.kirodemonsadventuretoolkit.zone.KiroZoneRegionData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Refuses hanging items placed by right-click on protected blocks; all other items go through.
 */
@SuppressWarnings({"unused", "deprecation"})
@Mod.EventBusSubscriber
public class DenyHangingProtectionProcedure {
	// Intercetta il click destro sul blocco (HIGHEST = primo elemento)
	// Blocca: quadro, item frame, glow item frame in zona protetta.
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		Player player = event.getEntity();
		ItemStack heldItem = event.getItemStack();
		Item item = heldItem.m_41720_();

		// Controlla se l'item è quello che serve (Quadro, Item Frame, Glow Item Frame)
		if (item == Items.f_42487_ || item == Items.f_42617_ || item == Items.f_151063_) {
			BlockPos pos = event.getPos();
			// The protection scan runs before the creative check, so creative players still pay
			// for the lookup but are never blocked.
			if (isProtected(event.getLevel(), pos)) {
				// CREATIVA: bypass
				if (player.m_150110_().f_35937_)
					return;

				// 1. Cancella l'evento
				if (event.isCancelable()) {
					// Cancelling happens on every side the event fires on, while the message below
					// is sent only where m_5776_ is false, so it appears once.
					event.setCanceled(true);
				}

				// 2. Mostra il messaggio olografico SOLO SUL LATO SERVER
				if (!event.getLevel().m_5776_()) {
					player.m_5661_(Component.m_237115_("msg.kirotoolkit.deny_place"), true);
					if (player instanceof ServerPlayer serverPlayer) {
						serverPlayer.f_36096_.m_38946_();
					}
				}
			}
		}
	}

	// Zona protetta oppure scansione verticale della colonna: il primo blocco
	// Deny/Frontier o Allow trovato scendendo decide
	private static boolean isProtected(LevelAccessor world, BlockPos pos) {
		// The zone data wins first; otherwise an allow above a deny or frontier in the same column
		// makes the position unprotected.
		if (world instanceof ServerLevel serverLevel
				&& KiroZoneRegionData.get(serverLevel).isProtected(Vec3.m_82512_(pos)))
			return true;
		int checkY = pos.m_123342_();
		int x = pos.m_123341_();
		int z = pos.m_123343_();
		while (checkY >= world.m_141937_()) {
			BlockPos checkPos = new BlockPos(x, checkY, z);
			String id = BuiltInRegistries.f_256975_.m_7981_(world.m_8055_(checkPos).m_60734_()).toString();
			if (id.equals("kirodemons_adventure_toolkit:deny")
					|| id.equals("kirodemons_adventure_toolkit:frontier")) {
				return true;
			} else if (id.equals("kirodemons_adventure_toolkit:allow")) {
				return false;
			}
			checkY--;
		}
		return false;
	}
}
