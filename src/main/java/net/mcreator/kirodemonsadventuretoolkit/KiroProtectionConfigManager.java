/*
 * Holds one static PvP flag, off by default, and persists it in saved data under DATA_NAME with
 * the key "pvpEnabled". setPvPEnabled updates the flag and marks the saved-data object, load
 * resets the flag and then lets the saved data's load overwrite it, and isPvPEnabled reads the
 * current value.
 */
package net.mcreator.kirodemonsadventuretoolkit;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class KiroProtectionConfigManager {
    private static boolean pvpEnabled = false; 
    private static final String DATA_NAME = "KiroProtectionSettings";

    public static class ProtectionSettingsData extends SavedData {
        public static ProtectionSettingsData load(CompoundTag tag) {
            ProtectionSettingsData data = new ProtectionSettingsData();
            // Writes into the static field rather than the instance, so loading any
            // ProtectionSettingsData changes what isPvPEnabled returns.
            pvpEnabled = tag.m_128471_("pvpEnabled"); 
            return data;
        }
        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_("pvpEnabled", pvpEnabled);
            return tag;
        }
    }

    public static void setPvPEnabled(boolean value, MinecraftServer server) {
        // The field is set before the lookup, and the mark makes the next save write this new
        // value.
        pvpEnabled = value;
        ProtectionSettingsData data = server.m_129783_().m_8895_()
            .m_164861_(ProtectionSettingsData::load, ProtectionSettingsData::new, DATA_NAME);
        data.m_77762_();
    }

    public static boolean isPvPEnabled() { return pvpEnabled; }

    public static void load(MinecraftServer server) {
        pvpEnabled = false; // A world without saved settings starts with PvP off
        server.m_129783_().m_8895_().m_164858_(ProtectionSettingsData::load, DATA_NAME);
    }
}
