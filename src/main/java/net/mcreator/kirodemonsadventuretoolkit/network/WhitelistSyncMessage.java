/*
 * Carries a set of name strings to the client-side whitelist, written as an int count followed by
 * each string. Decoding rebuilds the entries into a HashSet, so duplicates collapse and the
 * original order is not kept. On the main thread, the handler logs the received size and passes
 * the set to KiroWhitelistManager.syncClientList.
 */
package net.mcreator.kirodemonsadventuretoolkit.network;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.mcreator.kirodemonsadventuretoolkit.KiroWhitelistManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class WhitelistSyncMessage {
    private final Set<String> whitelist;

    public WhitelistSyncMessage(Set<String> whitelist) {
        this.whitelist = whitelist;
    }

    public WhitelistSyncMessage(FriendlyByteBuf buffer) {
        // The count is read before any string; a count of zero yields an empty set.
        int size = buffer.readInt();
        this.whitelist = new HashSet<>();
        for (int i = 0; i < size; i++) {
            this.whitelist.add(buffer.m_130277_());
        }
    }

    public static void buffer(WhitelistSyncMessage msg, FriendlyByteBuf buffer) {
        buffer.writeInt(msg.whitelist.size());
        for (String name : msg.whitelist) {
            buffer.m_130070_(name);
        }
    }

    public static void handler(WhitelistSyncMessage msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            // Prints to standard output each time a packet is received, including the entry count.
            System.out.println("KiroDTK: Paquete recibido en cliente. Tama\u00f1o: " + msg.whitelist.size());
            KiroWhitelistManager.syncClientList(msg.whitelist);
        });
        context.setPacketHandled(true);
    }
}
