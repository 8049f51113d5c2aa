/*
 * Keeps two sets of lowercased mob ids, one allowed and one blocked, in static fields that every
 * method here reads and writes. Each edit method updates the sets, marks the MobListData stored
 * under DATA_NAME so the sets are written under the "allowed" and "blocked" keys, then sends
 * copies of both sets to every player. load rebuilds the sets from that saved data, and
 * updateClientSide overwrites them with lists passed in from elsewhere.
 */
package net.mcreator.kirodemonsadventuretoolkit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.kirodemonsadventuretoolkit.network.KirodemonsAdventureToolkitModMessages;
import net.mcreator.kirodemonsadventuretoolkit.network.MobWhitelistSyncMessage;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.network.PacketDistributor;

public class KiroMobWhitelistManager {

    /**
     * Both sets are static, so there is one copy per JVM; MobListData instances carry no fields
     * and always read and write these.
     */
    private static final Set<String> ALLOWED_MOBS = new HashSet<>();
    private static final Set<String> BLOCKED_MOBS = new HashSet<>();
    /**
     * Key for the saved MobListData; markDirty and load must use the same name or they would
     * address different saved entries.
     */
    private static final String DATA_NAME = "KiroMobLists";

    /**
     * Replaces both sets wholesale with the given lists, without lowercasing, saving or sending
     * anything; an id present in both lists ends up in both sets.
     */
    public static void updateClientSide(List<String> allowed, List<String> blocked) {
        ALLOWED_MOBS.clear();
        BLOCKED_MOBS.clear();
        ALLOWED_MOBS.addAll(allowed);
        BLOCKED_MOBS.addAll(blocked);
    }

    /**
     * Lowercases before storing, so addAllowed("Minecraft:Zombie") removes "minecraft:zombie" from
     * the blocked set and adds it to the allowed one; with addBlocked this keeps such an id in at
     * most one set. Saving and syncing run even when nothing changed.
     */
    public static void addAllowed(String id, MinecraftServer server) {
        BLOCKED_MOBS.remove(id.toLowerCase()); // Quitar de bloqueados si estaba
        ALLOWED_MOBS.add(id.toLowerCase());
        markDirty(server);
        syncToAll();
    }

    public static void addBlocked(String id, MinecraftServer server) {
        ALLOWED_MOBS.remove(id.toLowerCase()); // Quitar de permitidos si estaba
        BLOCKED_MOBS.add(id.toLowerCase());
        markDirty(server);
        syncToAll();
    }

    /**
     * Drops the id from both sets; an id in neither set still triggers a save and a broadcast.
     */
    public static void remove(String id, MinecraftServer server) {
        ALLOWED_MOBS.remove(id.toLowerCase());
        BLOCKED_MOBS.remove(id.toLowerCase());
        markDirty(server);
        syncToAll();
    }

    /**
     * Sends new ArrayList copies, so the message holds a snapshot that later edits of the sets do
     * not change.
     */
    private static void syncToAll() {
        KirodemonsAdventureToolkitModMessages.INSTANCE.send(
            PacketDistributor.ALL.noArg(), 
            new MobWhitelistSyncMessage(new ArrayList<>(ALLOWED_MOBS), new ArrayList<>(BLOCKED_MOBS))
        );
    }

    /**
     * Saved-data wrapper whose load fills the static sets and whose save writes them; since it
     * holds no state, which instance gets saved does not matter.
     */
    public static class MobListData extends SavedData {
        public static MobListData load(CompoundTag tag) {
            MobListData data = new MobListData();
            ALLOWED_MOBS.clear();
            BLOCKED_MOBS.clear();
            // Reads the list written under each key by the save method below; entries go into the
            // sets as stored, without lowercasing.
            ListTag allowed = tag.m_128437_("allowed", 8);
            for (int i = 0; i < allowed.size(); i++) ALLOWED_MOBS.add(allowed.m_128778_(i));
            ListTag blocked = tag.m_128437_("blocked", 8);
            for (int i = 0; i < blocked.size(); i++) BLOCKED_MOBS.add(blocked.m_128778_(i));
            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            // Writes whatever the static sets hold when saving runs, in HashSet iteration order,
            // so entry order in the saved lists is not fixed.
            ListTag allowed = new ListTag();
            for (String id : ALLOWED_MOBS) allowed.add(StringTag.m_129297_(id));
            tag.m_128365_("allowed", allowed);
            ListTag blocked = new ListTag();
            for (String id : BLOCKED_MOBS) blocked.add(StringTag.m_129297_(id));
            tag.m_128365_("blocked", blocked);
            return tag;
        }
    }

    private static void markDirty(MinecraftServer server) {
        // Looks up the MobListData under DATA_NAME, passing load and the constructor as the
        // factories for stored and new data, then marks that object so the current sets get
        // written by its save method.
        MobListData data = server.m_129783_().m_8895_().m_164861_(MobListData::load, MobListData::new, DATA_NAME);
        data.m_77762_();
    }

    public static void load(MinecraftServer server) {
        // A world without saved lists starts with none
        ALLOWED_MOBS.clear();
        BLOCKED_MOBS.clear();
        // When saved data exists, MobListData::load refills the sets during this lookup; the
        // returned object is not kept.
        server.m_129783_().m_8895_().m_164858_(MobListData::load, DATA_NAME);
    }

    /**
     * Both checks lowercase the query, so ids put in by updateClientSide or load with upper-case
     * letters never match.
     */
    public static boolean isAllowed(String id) { return ALLOWED_MOBS.contains(id.toLowerCase()); }
    public static boolean isBlocked(String id) { return BLOCKED_MOBS.contains(id.toLowerCase()); }
    /**
     * Return new lists, so callers can change them without touching the sets.
     */
    public static List<String> getAllowedList() { return new ArrayList<>(ALLOWED_MOBS); }
    public static List<String> getBlockedList() { return new ArrayList<>(BLOCKED_MOBS); }
}
