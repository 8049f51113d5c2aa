/*
 * Creates the mod's single Forge SimpleChannel and registers eight message types on it during
 * common setup. Each type is registered with an encoder, a decoding constructor and a handler.
 * Discriminator ids come from a post-incremented counter, so they follow registration order:
 * SfxblockSave 0, WhitelistSync 1, MobWhitelistSync 2, ZoneSelectionSync 3, ZoneSelectionCommit 4,
 * ZoneSelectionDelete 5, FogState 6, AmbienceSetupGUIButton 7. Both sides build their ids from
 * this same sequence, so inserting or reordering a line shifts the id of every later message.
 */
package net.mcreator.kirodemonsadventuretoolkit.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class KirodemonsAdventureToolkitModMessages {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The version supplier and both acceptance predicates compare against the same string "1". A
     * peer reporting any other value fails the equals check and is not accepted on this channel.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(new ResourceLocation("kirodemons_adventure_toolkit", "messages"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
    /**
     * The counter starts at 0 and is only ever read through packetId++, so the first registration
     * takes 0 and the counter ends at 8.
     */
    private static int packetId = 0;

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        // Sfx Block
        INSTANCE.registerMessage(packetId++, SfxblockSaveMessage.class, SfxblockSaveMessage::buffer, SfxblockSaveMessage::new, SfxblockSaveMessage::handler);

        // Whitelist
        INSTANCE.registerMessage(packetId++, WhitelistSyncMessage.class, WhitelistSyncMessage::buffer, WhitelistSyncMessage::new, WhitelistSyncMessage::handler);

        // Whitelist de Mobs
        INSTANCE.registerMessage(packetId++, MobWhitelistSyncMessage.class, MobWhitelistSyncMessage::buffer, MobWhitelistSyncMessage::new, MobWhitelistSyncMessage::handler);

        // Selección de zonas
        INSTANCE.registerMessage(packetId++, ZoneSelectionSyncMessage.class, ZoneSelectionSyncMessage::encode, ZoneSelectionSyncMessage::new, ZoneSelectionSyncMessage::handle);
        // The commit and delete messages pass an instance method as encoder. The method reference
        // still fits the (message, buffer) encoder shape because the message becomes the receiver.
        INSTANCE.registerMessage(packetId++, ZoneSelectionCommitMessage.class, ZoneSelectionCommitMessage::encode, ZoneSelectionCommitMessage::new, ZoneSelectionCommitMessage::handle);
        INSTANCE.registerMessage(packetId++, ZoneSelectionDeleteMessage.class, ZoneSelectionDeleteMessage::encode, ZoneSelectionDeleteMessage::new, ZoneSelectionDeleteMessage::handle);

        INSTANCE.registerMessage(packetId++, FogStateMessage.class, FogStateMessage::encode, FogStateMessage::new, FogStateMessage::handle);

        INSTANCE.registerMessage(packetId++, AmbienceSetupGUIButtonMessage.class, AmbienceSetupGUIButtonMessage::buffer, AmbienceSetupGUIButtonMessage::new, AmbienceSetupGUIButtonMessage::handler);
    }
}
