/*
 * Stores, per server level, the box regions drawn for each zone owner block, keyed by the owner's
 * position packed into a long, together with one kind string per owner. Alongside the per-owner
 * map it keeps flat lists of every protection and fog region, so isProtected and isInFog scan only
 * regions of that kind. addRegion, removeRegion, removeZone and load keep these lists in step with
 * the map and the kinds. Each change marks the data dirty so it is written back through the save
 * method, and breaking a block at an owner position drops that owner's zone.
 */
package net.mcreator.kirodemonsadventuretoolkit.zone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kirodemons_adventure_toolkit")
public final class KiroZoneRegionData extends SavedData {
    /**
     * This is the name under which the level's data storage keeps this instance; get creates an
     * empty one when nothing is stored.
     */
    private static final String DATA_NAME = "kiro_zone_regions";
    /**
     * This caps the parts per owner; addRegion refuses once the cap is reached, even when the kind
     * would change.
     */
    public static final int MAX_PARTS_PER_ZONE = 64;

    private final Map<Long, List<ZoneRegion>> zones = new HashMap<>();
    private final Map<Long, String> zoneKinds = new HashMap<>();
    private final List<ZoneRegion> protectionRegions = new ArrayList<>();
    private final List<ZoneRegion> fogRegions = new ArrayList<>();

    public static KiroZoneRegionData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                KiroZoneRegionData::load,
                KiroZoneRegionData::new, DATA_NAME);
    }

    /**
     * Rebuilds the map and both kind lists from the list the save method wrote; an entry with no
     * parts keeps its kind but gets no region list.
     */
    public static KiroZoneRegionData load(CompoundTag tag) {
        KiroZoneRegionData data = new KiroZoneRegionData();
        // 10 is the compound tag type id
        ListTag zones = tag.m_128437_("zones", 10);
        for (int i = 0; i < zones.size(); i++) {
            CompoundTag entry = zones.m_128728_(i);
            long owner = entry.m_128454_("owner");
            data.zoneKinds.put(owner, entry.m_128461_("kind"));
            List<ZoneRegion> parts = new ArrayList<>();
            ListTag list = entry.m_128437_("parts", 10);
            for (int j = 0; j < list.size(); j++) {
                CompoundTag p = list.m_128728_(j);
                parts.add(new ZoneRegion(p.m_128451_("minX"), p.m_128451_("minY"), p.m_128451_("minZ"), p.m_128451_("maxX"), p.m_128451_("maxY"), p.m_128451_("maxZ")));
            }
            if (!parts.isEmpty()) {
                data.zones.put(owner, parts);
                if ("kirodemons_adventure_toolkit:protection_block".equals(entry.m_128461_("kind"))) data.protectionRegions.addAll(parts);
                else if ("kirodemons_adventure_toolkit:volumetric_fog".equals(entry.m_128461_("kind"))) data.fogRegions.addAll(parts);
            }
        }
        return data;
    }

    /**
     * Returns false when the owner already has 64 parts. A new kind replaces the old one: an owner
     * with three fog parts that is given a protection region loses them from the fog list and ends
     * with only the new region.
     */
    public boolean addRegion(BlockPos owner, BlockPos first, BlockPos second, String kind) {
        ZoneRegion region = ZoneRegion.between(first, second);
        List<ZoneRegion> parts = zones.computeIfAbsent(owner.m_121878_(), ignored -> new ArrayList<>());
        if (parts.size() >= MAX_PARTS_PER_ZONE) return false;
        String previous = zoneKinds.put(owner.m_121878_(), kind);
        if (previous != null && !previous.equals(kind)) {
            if ("kirodemons_adventure_toolkit:protection_block".equals(previous)) protectionRegions.removeAll(parts);
            if ("kirodemons_adventure_toolkit:volumetric_fog".equals(previous)) fogRegions.removeAll(parts);
            parts.clear();
        }
        parts.add(region);
        if ("kirodemons_adventure_toolkit:protection_block".equals(kind)) protectionRegions.add(region);
        if ("kirodemons_adventure_toolkit:volumetric_fog".equals(kind)) fogRegions.add(region);
        this.m_77762_();
        return true;
    }

    public List<ZoneRegion> getRegions(BlockPos owner) {
        // The caller gets an unmodifiable copy, so stored parts change only through addRegion or
        // removeRegion.
        return List.copyOf(zones.getOrDefault(owner.m_121878_(), List.of()));
    }

    public boolean hasRegions(BlockPos owner) {
        return !zones.getOrDefault(owner.m_121878_(), List.of()).isEmpty();
    }

    public boolean removeRegion(BlockPos owner, int index) {
        long key = owner.m_121878_();
        List<ZoneRegion> parts = zones.get(key);
        // Indexes follow the order getRegions returns; an unknown owner or out-of-range index
        // returns false without marking dirty.
        if (parts == null || index < 0 || index >= parts.size()) return false;
        ZoneRegion removed = parts.remove(index);
        String kind = zoneKinds.get(key);
        if ("kirodemons_adventure_toolkit:protection_block".equals(kind)) protectionRegions.remove(removed);
        if ("kirodemons_adventure_toolkit:volumetric_fog".equals(kind)) fogRegions.remove(removed);
        // Removing the last part drops the owner entirely, so getZoneKind then returns an empty
        // string.
        if (parts.isEmpty()) {
            zones.remove(key);
            zoneKinds.remove(key);
        }
        this.m_77762_();
        return true;
    }

    public Map<BlockPos, List<ZoneRegion>> getAllZones() {
        Map<BlockPos, List<ZoneRegion>> result = new HashMap<>();
        // Packed keys are turned back into positions and each list is copied, so the returned map
        // is detached from this data.
        this.zones.forEach((owner, parts) -> result.put(BlockPos.m_122022_(owner), List.copyOf(parts)));
        return Map.copyOf(result);
    }

    public boolean contains(BlockPos owner, Vec3 point) {
        for (ZoneRegion region : this.zones.getOrDefault(owner.m_121878_(), List.of())) {
            if (region.contains(point)) return true;
        }
        return false;
    }

    public boolean isProtected(Vec3 point) {
        for (ZoneRegion region : this.protectionRegions) {
            if (region.contains(point)) return true;
        }
        return false;
    }

    public boolean isInFog(Vec3 point) {
        for (ZoneRegion region : this.fogRegions) {
            if (region.contains(point)) return true;
        }
        return false;
    }

    public void removeZone(BlockPos owner) {
        long key = owner.m_121878_();
        List<ZoneRegion> removed = this.zones.remove(key);
        String kind = this.zoneKinds.get(key);
        // The kind is read before it is removed so the matching list can be pruned; dirty is
        // marked only if a part list or kind existed.
        boolean changed = removed != null;
        if (removed != null && "kirodemons_adventure_toolkit:protection_block".equals(kind)) protectionRegions.removeAll(removed);
        if (removed != null && "kirodemons_adventure_toolkit:volumetric_fog".equals(kind)) fogRegions.removeAll(removed);
        changed |= this.zoneKinds.remove(key) != null;
        if (changed) this.m_77762_();
    }

    /** Removes the zone stored for this owner position without requiring the owner block to load its block entity. */
    public static void removeZoneOwner(Level level, BlockPos owner) {
        // Client levels are ignored; only the position is needed.
        if (level instanceof ServerLevel serverLevel) get(serverLevel).removeZone(owner);
    }

    public String getZoneKind(BlockPos owner) {
        return this.zoneKinds.getOrDefault(owner.m_121878_(), "");
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onZoneBlockBroken(BlockEvent.BreakEvent event) {
        // Lowest priority lets other handlers cancel first, and a cancelled break keeps the zone;
        // this runs for every broken block, with removeZone doing nothing where no zone is owned.
        if (event.isCanceled() || !(event.getLevel() instanceof ServerLevel level)) return;
        removeZoneOwner(level, event.getPos());
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag zones = new ListTag();
        this.zones.forEach((owner, parts) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128356_("owner", owner);
            // An owner with no recorded kind is written with an empty kind, which load puts into
            // neither list.
            entry.m_128359_("kind", this.zoneKinds.getOrDefault(owner, ""));
            ListTag list = new ListTag();
            for (ZoneRegion region : parts) {
                CompoundTag p = new CompoundTag();
                p.m_128405_("minX", region.minX()); p.m_128405_("minY", region.minY()); p.m_128405_("minZ", region.minZ());
                p.m_128405_("maxX", region.maxX()); p.m_128405_("maxY", region.maxY()); p.m_128405_("maxZ", region.maxZ());
                list.add(p);
            }
            entry.m_128365_("parts", list);
            zones.add(entry);
        });
        tag.m_128365_("zones", zones);
        return tag;
    }
}
