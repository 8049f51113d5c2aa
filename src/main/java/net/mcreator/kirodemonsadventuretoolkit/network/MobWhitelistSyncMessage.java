/*
 * Carries two string lists, allowed and blocked, for the mob whitelist. On the wire each list is
 * an int count followed by that many strings, allowed first and then blocked. The buffer
 * constructor must read in exactly the order buffer writes. The handler hands both lists to
 * KiroMobWhitelistManager.updateClientSide on the main thread.
 */
package net.mcreator.kirodemonsadventuretoolkit.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.kirodemonsadventuretoolkit.KiroMobWhitelistManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class MobWhitelistSyncMessage {
    private final List<String> allowed;
    private final List<String> blocked;

    public MobWhitelistSyncMessage(List<String> allowed, List<String> blocked) {
        this.allowed = allowed;
        this.blocked = blocked;
    }

    public MobWhitelistSyncMessage(FriendlyByteBuf buffer) {
        this.allowed = new ArrayList<>();
        this.blocked = new ArrayList<>();
        // Example: allowed ["a","b"] and blocked [] are written as 2, "a", "b", 0. Decoding reads
        // two strings into allowed, then a count of zero, which leaves blocked empty.
        int sizeAllowed = buffer.readInt();
        for (int i = 0; i < sizeAllowed; i++) allowed.add(buffer.m_130277_());
        int sizeBlocked = buffer.readInt();
        for (int i = 0; i < sizeBlocked; i++) blocked.add(buffer.m_130277_());
    }

    public static void buffer(MobWhitelistSyncMessage msg, FriendlyByteBuf buffer) {
        buffer.writeInt(msg.allowed.size());
        for (String s : msg.allowed) buffer.m_130070_(s);
        buffer.writeInt(msg.blocked.size());
        for (String s : msg.blocked) buffer.m_130070_(s);
    }

    public static void handler(MobWhitelistSyncMessage msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // enqueueWork defers the manager update from the network thread to the main thread.
        context.enqueueWork(() -> {
            KiroMobWhitelistManager.updateClientSide(msg.allowed, msg.blocked);
        });
        context.setPacketHandled(true);
    }
}
