/*
 * Carries one block position, the zone selection endpoint, packed into a single long. On the main
 * thread, the handler passes the sending player and the endpoint to
 * KiroZoneSelectorItem.commitSelection. When there is no sender player, the handler does nothing.
 */
package net.mcreator.kirodemonsadventuretoolkit.network;

import java.util.function.Supplier;

import net.mcreator.kirodemonsadventuretoolkit.item.KiroZoneSelectorItem;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public final class ZoneSelectionCommitMessage {

    private final BlockPos endpoint;

    public ZoneSelectionCommitMessage(BlockPos endpoint) {
        // The decoding constructor delegates here, so m_7949_ is applied to the endpoint on both
        // the sending and the receiving path.
        this.endpoint = endpoint.m_7949_();
    }

    public ZoneSelectionCommitMessage(FriendlyByteBuf buffer) {
        // Unpacks the long with m_122022_, pairing with the m_121878_ packing in encode.
        this(BlockPos.m_122022_(buffer.readLong()));
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeLong(endpoint.m_121878_());
    }

    public static void handle(ZoneSelectionCommitMessage msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // The context's sender can be null, in which case no selection is committed.
            if (context.getSender() != null) {
                KiroZoneSelectorItem.commitSelection(context.getSender(), msg.endpoint);
            }
        });
        context.setPacketHandled(true);
    }
}
