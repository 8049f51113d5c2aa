/*
 * Gives server players the effect of the enabled ambience zone they stand in and takes it away
 * when they leave. Every fifth end-of-tick, onPlayerTick gets the first loaded zone holding the
 * player from findZone and compares its position, dimension and effect id with those kept in the
 * player's persistent data. On any difference, clearAndRestore runs before the new zone and any
 * same-type effect it overrides are recorded. Logout also calls clearAndRestore.
 */
package net.mcreator.kirodemonsadventuretoolkit.zone;

import net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server authority for the Ambience Zone effect. State is stored per player; when the player
 * leaves a zone, switches zones or logs out, the zone effect is removed and any effect it
 * replaced is restored with its remaining duration.
 */
@Mod.EventBusSubscriber(modid = "kirodemons_adventure_toolkit")
public final class AmbienceEffectSystem {
    /**
     * Prefix for every key this class writes into the player's persistent data.
     */
    private static final String PREFIX = "KiroAmbienceEffect";

    private AmbienceEffectSystem() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        // Work runs once every five ticks, so the 60-tick effect refreshed below 30 remaining
        // ticks cannot lapse between checks.
        if (player.f_19797_ % 5 != 0) return;

        AmbienceBlockBlockEntity active = findZone(player);
        String effectId = active == null ? "" : active.getEffectiveProfile().effectId();
        String previousEffectId = player.getPersistentData().m_128461_(PREFIX + "Id");
        // The zone is identified by its block position packed into a long, or Long.MIN_VALUE
        // outside any zone, and this key is checked together with the stored dimension string.
        long previousZone = active == null ? Long.MIN_VALUE : active.m_58899_().m_121878_();
        boolean sameZone = active != null && player.getPersistentData().m_128461_(PREFIX + "Dimension")
                .equals(active.m_58904_().m_46472_().m_135782_().toString())
                && player.getPersistentData().m_128454_(PREFIX + "Zone") == previousZone;
        // Clearing comes before the effect is read below, so the instance captured as previous is
        // the player's own and not the one the old zone applied.
        if (!sameZone || !previousEffectId.equals(effectId)) clearAndRestore(player);
        if (effectId.isEmpty() || active == null) return;

        ResourceLocation id = ResourceLocation.m_135820_(effectId);
        MobEffect effect = id == null ? null : BuiltInRegistries.f_256974_.m_7745_(id);
        // An id that does not parse or is not registered leaves the player with no zone effect and
        // no stored state.
        if (effect == null || !BuiltInRegistries.f_256974_.m_7804_(id)) return;

        CompoundTag data = player.getPersistentData();
        if (!sameZone || !previousEffectId.equals(effectId)) {
            data.m_128359_(PREFIX + "Id", effectId);
            data.m_128359_(PREFIX + "Dimension", active.m_58904_().m_46472_().m_135782_().toString());
            data.m_128356_(PREFIX + "Zone", previousZone);
            MobEffectInstance previous = player.m_21124_(effect);
            data.m_128379_(PREFIX + "HadPrevious", previous != null);
            if (previous != null) {
                data.m_128405_(PREFIX + "PreviousDuration", previous.m_19557_());
                data.m_128405_(PREFIX + "PreviousAmplifier", previous.m_19564_());
                data.m_128379_(PREFIX + "PreviousAmbient", previous.m_19571_());
                data.m_128379_(PREFIX + "PreviousVisible", previous.m_19572_());
                data.m_128379_(PREFIX + "PreviousIcon", previous.m_19575_());
                data.m_128356_(PREFIX + "SavedAt", player.m_9236_().m_46467_());
            }
        }
        MobEffectInstance applied = player.m_21124_(effect);
        // The effect is reapplied when it is missing, has a different amplifier from the profile,
        // or has under 30 ticks left; the new instance lasts 60 ticks, is ambient, shows no
        // particles and shows its icon.
        if (applied == null || applied.m_19564_() != active.getEffectiveProfile().effectAmplifier() || applied.m_19557_() < 30) {
            player.m_7292_(new MobEffectInstance(effect, 60, active.getEffectiveProfile().effectAmplifier(), true, false, true));
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) clearAndRestore(player);
    }

    private static AmbienceBlockBlockEntity findZone(ServerPlayer player) {
        Vec3 pos = player.m_20182_();
        AmbienceBlockBlockEntity result = null;
        for (AmbienceBlockBlockEntity zone : AmbienceBlockBlockEntity.LOADED_ZONES) {
            // This skips zones with no level, a level other than the player's, a client level, or
            // a disabled flag; where zones overlap, the first match in LOADED_ZONES order wins.
            if (zone.m_58904_() == null || zone.m_58904_() != player.m_9236_() || zone.m_58904_().f_46443_ || !zone.isEnabled()) continue;
            if (contains(zone, pos)) {
                result = zone;
                break;
            }
        }
        return result;
    }

    /**
     * Selected regions are tried first, then the box from the zone's coordinate spanning its size;
     * min and max let negative sizes reach backwards, e.g. x 10 with size -4 covers 6 to 10,
     * bounds inclusive.
     */
    public static boolean contains(AmbienceBlockBlockEntity zone, Vec3 pos) {
        for (ZoneRegion region : zone.getSelectedRegions()) if (region.contains(pos)) return true;
        int x = zone.getCoordX(), y = zone.getCoordY(), z = zone.getCoordZ();
        double minX = Math.min(x, x + zone.getSizeX());
        double maxX = Math.max(x, x + zone.getSizeX());
        double minY = Math.min(y, y + zone.getSizeY());
        double maxY = Math.max(y, y + zone.getSizeY());
        double minZ = Math.min(z, z + zone.getSizeZ());
        double maxZ = Math.max(z, z + zone.getSizeZ());
        return pos.f_82479_ >= minX && pos.f_82479_ <= maxX && pos.f_82480_ >= minY && pos.f_82480_ <= maxY && pos.f_82481_ >= minZ && pos.f_82481_ <= maxZ;
    }

    private static void clearAndRestore(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        String id = data.m_128461_(PREFIX + "Id");
        ResourceLocation location = ResourceLocation.m_135820_(id);
        MobEffect effect = location == null ? null : BuiltInRegistries.f_256974_.m_7745_(location);
        if (effect != null) {
            player.m_21195_(effect);
            if (data.m_128471_(PREFIX + "HadPrevious")) {
                int duration = data.m_128451_(PREFIX + "PreviousDuration");
                // A negative saved duration is kept as -1; otherwise the elapsed ticks are
                // subtracted, e.g. 200 saved at game time 1000 and restored at 1080 gives 120, and
                // a result of 0 is not re-added.
                if (duration < 0) duration = -1;
                else duration = Math.max(0, duration - (int) Math.max(0L, player.m_9236_().m_46467_() - data.m_128454_(PREFIX + "SavedAt")));
                if (duration != 0) player.m_7292_(new MobEffectInstance(effect, duration, data.m_128451_(PREFIX + "PreviousAmplifier"), data.m_128471_(PREFIX + "PreviousAmbient"), data.m_128471_(PREFIX + "PreviousVisible"), data.m_128471_(PREFIX + "PreviousIcon")));
            }
        }
        // All keys are dropped even when the id no longer resolves, so the next check starts from
        // empty state.
        for (String key : new String[]{"Id", "Dimension", "HadPrevious", "PreviousDuration", "PreviousAmplifier", "PreviousAmbient", "PreviousVisible", "PreviousIcon", "SavedAt"}) {
            data.m_128473_(PREFIX + key);
        }
        data.m_128473_(PREFIX + "Zone");
    }
}
