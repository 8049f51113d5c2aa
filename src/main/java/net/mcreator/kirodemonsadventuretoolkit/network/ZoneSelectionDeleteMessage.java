/*
 * Requests deletion of a zone selection. It carries a flag saying whether a block was clicked,
 * plus that block's position. The wire format is the boolean followed by the position packed as a
 * long. The handler forwards the position to KiroZoneSelectorItem.requestDelete only when the flag
 * is set, and passes null otherwise.
 */
package net.mcreator.kirodemonsadventuretoolkit.network;

import java.util.function.Supplier;

import net.mcreator.kirodemonsadventuretoolkit.item.KiroZoneSelectorItem;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public final class ZoneSelectionDeleteMessage {

    private final boolean clickedBlock;
    private final BlockPos clickedPos;

    public ZoneSelectionDeleteMessage(boolean clickedBlock, BlockPos clickedPos) {
        this.clickedBlock = clickedBlock;
        // A null position is replaced by BlockPos.f_121853_, so encode always has a position to
        // pack. With the flag false, that constant round-trips but is never used by the handler.
        this.clickedPos = clickedPos == null ? BlockPos.f_121853_ : clickedPos.m_7949_();
    }

    public ZoneSelectionDeleteMessage(FriendlyByteBuf buffer) {
        // Reads the boolean before the long, in the same order encode writes them.
        this(buffer.readBoolean(), BlockPos.m_122022_(buffer.readLong()));
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeBoolean(clickedBlock);
        buffer.writeLong(clickedPos.m_121878_());
    }

    public static void handle(ZoneSelectionDeleteMessage msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            if (context.getSender() != null) {
                // Example: (false, any position) calls requestDelete(sender, null), while (true,
                // p) calls requestDelete(sender, p).
                KiroZoneSelectorItem.requestDelete(context.getSender(), msg.clickedBlock ? msg.clickedPos : null);
            }
        });
        context.setPacketHandled(true);
    }
}
