/*
 * Tells each server player whether they stand in a fog region, and sends a FogStateMessage only
 * when that state changes.
 */
package net.mcreator.kirodemonsadventuretoolkit.zone;

import net.mcreator.kirodemonsadventuretoolkit.network.FogStateMessage;
import net.mcreator.kirodemonsadventuretoolkit.network.KirodemonsAdventureToolkitModMessages;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "kirodemons_adventure_toolkit")
public final class VolumetricFogSystem {
    private VolumetricFogSystem() {}

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        CompoundTag data = event.getEntity().getPersistentData();
        // Removing the stored flag makes the first check after login send the current state, even
        // if the saved flag already matched it.
        data.m_128473_("KiroFogActive");
    }

    @SubscribeEvent
    public static void updatePlayerFog(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        // The check runs every fifth tick against the fog regions of the player's current level.
        if (player.f_19797_ % 5 != 0) return;
        boolean inFog = KiroZoneRegionData.get(player.m_284548_()).isInFog(player.m_20182_());
        CompoundTag data = player.getPersistentData();
        // A missing flag counts as a change, and the message goes only to this player.
        if (!data.m_128441_("KiroFogActive") || data.m_128471_("KiroFogActive") != inFog) {
            data.m_128379_("KiroFogActive", inFog);
            KirodemonsAdventureToolkitModMessages.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new FogStateMessage(inFog));
        }
    }
}
