/*
 * Server-to-client packet carrying one dimension id and a list of ZoneRegion boxes. sendToPlayer
 * builds it from the regions KiroZoneRegionData holds for an owner position and sends it to a
 * single player; on arrival, handle passes the dimension and list to KiroZoneSelectionVisualizer
 * on the client only. encode and the FriendlyByteBuf constructor must keep the same order: the
 * dimension string, a count, then six ints per region.
 */
package net.mcreator.kirodemonsadventuretoolkit.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.kirodemonsadventuretoolkit.item.KiroZoneSelectionVisualizer;
import net.mcreator.kirodemonsadventuretoolkit.zone.KiroZoneRegionData;
import net.mcreator.kirodemonsadventuretoolkit.zone.ZoneRegion;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class ZoneSelectionSyncMessage {

    private final String dimension;
    /**
     * Kept as the list passed in; the decoding constructor builds its own ArrayList instead.
     */
    private final List<ZoneRegion> regions;

    public ZoneSelectionSyncMessage(String dimension, List<ZoneRegion> regions) {
        this.dimension = dimension;
        this.regions = regions;
    }

    public ZoneSelectionSyncMessage(FriendlyByteBuf buffer) {
        this.dimension = buffer.m_130277_();
        this.regions = new ArrayList<>();
        int count = buffer.readInt();
        for (int i = 0; i < count; i++) {
            // Arguments are evaluated left to right, so the six reads fill minX, minY, minZ, maxX,
            // maxY, maxZ in the order encode writes them; reordering either side would scramble
            // the box.
            regions.add(new ZoneRegion(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt()));
        }
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130070_(dimension);
        buffer.writeInt(regions.size());
        for (ZoneRegion region : regions) {
            buffer.writeInt(region.minX()); buffer.writeInt(region.minY()); buffer.writeInt(region.minZ());
            buffer.writeInt(region.maxX()); buffer.writeInt(region.maxY()); buffer.writeInt(region.maxZ());
        }
    }

    public static void handle(ZoneSelectionSyncMessage msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // DistExecutor runs the visualizer update only on the client distribution, so a dedicated
        // server never loads KiroZoneSelectionVisualizer through this path; the update is queued
        // to run on the main thread.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                KiroZoneSelectionVisualizer.setClientRegions(msg.dimension, msg.regions)));
        context.setPacketHandled(true);
    }

    // Sends the owner's committed regions to the player, with the dimension they belong to.
    public static void sendToPlayer(ServerPlayer player, KiroZoneRegionData data, BlockPos owner) {
        // The dimension string is read from the player's current level through m_284548_ and its
        // key, not from the owner position.
        KirodemonsAdventureToolkitModMessages.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new ZoneSelectionSyncMessage(player.m_284548_().m_46472_().m_135782_().toString(), data.getRegions(owner)));
    }
}
