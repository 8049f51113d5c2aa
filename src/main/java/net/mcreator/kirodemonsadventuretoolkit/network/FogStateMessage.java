/*
 * Carries one on/off fog flag as a single boolean. The buffer constructor reads it back in the
 * position where encode wrote it, and handle applies it on the main thread through
 * VolumetricFogClient.setActive.
 */
package net.mcreator.kirodemonsadventuretoolkit.network;

import java.util.function.Supplier;

import net.mcreator.kirodemonsadventuretoolkit.zone.VolumetricFogClient;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public final class FogStateMessage {
    private final boolean active;

    public FogStateMessage(boolean active) {
        this.active = active;
    }

    public FogStateMessage(FriendlyByteBuf buffer) {
        active = buffer.readBoolean();
    }

    public static void encode(FogStateMessage message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.active);
    }

    public static void handle(FogStateMessage message, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The DistExecutor wrapper runs the VolumetricFogClient call only on the client dist, so
        // handling this message on a server does nothing.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                VolumetricFogClient.setActive(message.active)));
        context.setPacketHandled(true);
    }
}
