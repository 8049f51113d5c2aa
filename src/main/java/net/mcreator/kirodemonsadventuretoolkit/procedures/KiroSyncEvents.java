/*
 * Loads three toolkit managers when the server starts and pushes whitelist data to each player at
 * login. Each logging-in ServerPlayer gets one MobWhitelistSyncMessage with the allowed and
 * blocked mob lists and one WhitelistSyncMessage with the server list. Both are addressed to that
 * player alone through the mod's message channel. The lists are read from the managers at login
 * time.
 */
package net.mcreator.kirodemonsadventuretoolkit.procedures;

import net.mcreator.kirodemonsadventuretoolkit.KiroMobWhitelistManager;
import net.mcreator.kirodemonsadventuretoolkit.KiroProtectionConfigManager;
import net.mcreator.kirodemonsadventuretoolkit.KiroWhitelistManager;
import net.mcreator.kirodemonsadventuretoolkit.network.KirodemonsAdventureToolkitModMessages;
import net.mcreator.kirodemonsadventuretoolkit.network.MobWhitelistSyncMessage;
import net.mcreator.kirodemonsadventuretoolkit.network.WhitelistSyncMessage;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber
public class KiroSyncEvents {

	@SubscribeEvent
	public static void onServerStarting(ServerStartingEvent event) {
		KiroWhitelistManager.load(event.getServer());
		KiroMobWhitelistManager.load(event.getServer());
		// The protection config is loaded here, but none of its data is sent in the login handler
		// below.
		KiroProtectionConfigManager.load(event.getServer());
	}

	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			KirodemonsAdventureToolkitModMessages.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
					new MobWhitelistSyncMessage(KiroMobWhitelistManager.getAllowedList(), KiroMobWhitelistManager.getBlockedList()));
			KirodemonsAdventureToolkitModMessages.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new WhitelistSyncMessage(KiroWhitelistManager.getServerList()));
		}
	}
}
