/*
 * Holds the settings of one ambience zone: a sound with volume, pitch and loop length, a styled
 * title and subtitle, an effect id with an amplifier clamped to 0–4, named profiles that bundle
 * those settings, a time-of-day schedule that switches the active profile, and a list of selected
 * regions. Instances add themselves to LOADED_ZONES while loaded. serverTick reduces world time to
 * a tick of the day, and updateScheduledProfile picks the schedule entry whose tick is the latest
 * at or before it. Profile and schedule changes call syncToClients, and m_142466_ reads back the
 * tag that m_183515_ writes, including tags arriving in update packets.
 */
package net.mcreator.kirodemonsadventuretoolkit.block.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.mcreator.kirodemonsadventuretoolkit.init.KirodemonsAdventureToolkitModBlockEntities;
import net.mcreator.kirodemonsadventuretoolkit.zone.KiroZoneRegionData;
import net.mcreator.kirodemonsadventuretoolkit.zone.ZoneRegion;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class AmbienceBlockBlockEntity extends BlockEntity {
	/**
	 * Shared across all instances and read while others add or remove entries, hence the
	 * copy-on-write list; membership is kept by onLoad and m_7651_.
	 */
	public static final List<AmbienceBlockBlockEntity> LOADED_ZONES = new CopyOnWriteArrayList<>();

	private String zoneName = "";
	private String soundId = "";
	private String title = "";
	private String subtitle = "";
	private int titleColor = 0xFFFFFF;
	private int subtitleColor = 0xFFFFFF;
	private boolean titleBold;
	private boolean subtitleBold;
	private String effectId = "";
	private int effectAmplifier;
	/**
	 * Named profiles in insertion order; the name "default" is never stored here and stands for
	 * the base fields of this entity.
	 */
	private final Map<String, AmbienceProfile> profiles = new LinkedHashMap<>();
	/**
	 * Either "default" or a key of profiles; m_142466_ resets any other value to "default".
	 */
	private String activeProfile = "default";
	private boolean enabled = true;
	/**
	 * Maps a tick of the day (0–23999) to the profile that takes over from that tick until the
	 * next key, wrapping past midnight.
	 */
	private final TreeMap<Integer, String> profileSchedule = new TreeMap<>();
	private boolean profileScheduleEnabled;
	/**
	 * Long.MIN_VALUE never equals a floorMod result in 0–23999, so resetting to it makes the next
	 * tick re-evaluate the schedule.
	 */
	private long lastScheduleDayTick = Long.MIN_VALUE;
	private int coordX;
	private int coordY;
	private int coordZ;
	private int sizeX;
	private int sizeY;
	private int sizeZ;
	private float volume = 1.0f;
	private float pitch = 1.0f;
	private int loopTicks = 0;
	private final List<ZoneRegion> selectedRegions = new ArrayList<>();

	public AmbienceBlockBlockEntity(BlockPos pos, BlockState state) {
		super(KirodemonsAdventureToolkitModBlockEntities.AMBIENCE_BLOCK.get(), pos, state);
	}

	@Override
	public CompoundTag m_5995_() {
		return m_187482_();
	}

	@Override
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
		// Hands the packet's tag to m_142466_, the same reader used for saved data.
		if (packet != null && packet.m_131708_() != null)
			m_142466_(packet.m_131708_());
	}

	@Override
	public void onLoad() {
		super.onLoad();
		// The contains check keeps a second onLoad call from listing the same entity twice.
		if (!LOADED_ZONES.contains(this))
			LOADED_ZONES.add(this);
	}

	@Override
	public void m_7651_() {
		super.m_7651_();
		// Drops this entity from the shared list so it is no longer found after m_7651_.
		LOADED_ZONES.remove(this);
	}

	public void setZoneName(String value) {
		zoneName = value;
		m_6596_();
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setSoundId(String value) {
		soundId = value;
		m_6596_();
	}

	public String getSoundId() {
		return soundId;
	}

	public void setTitle(String value) {
		title = value;
		m_6596_();
	}

	public String getTitle() {
		return title;
	}

	public void setSubtitle(String value) {
		subtitle = value;
		m_6596_();
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setTitleStyle(int color, boolean bold) {
		// Keeps only the low 24 RGB bits, e.g. 0xFF123456 becomes 0x123456.
		titleColor = color & 0xFFFFFF;
		titleBold = bold;
		m_6596_();
	}

	public int getTitleColor() {
		return titleColor;
	}

	public boolean isTitleBold() {
		return titleBold;
	}

	public void setSubtitleStyle(int color, boolean bold) {
		subtitleColor = color & 0xFFFFFF;
		subtitleBold = bold;
		m_6596_();
	}

	public int getSubtitleColor() {
		return subtitleColor;
	}

	public boolean isSubtitleBold() {
		return subtitleBold;
	}

	public void setEffect(String id, int amplifier) {
		effectId = id == null ? "" : id;
		// Clamps the amplifier, e.g. 7 becomes 4 and -2 becomes 0; a null id is stored as an empty
		// string.
		effectAmplifier = Math.max(0, Math.min(4, amplifier));
		m_6596_();
	}

	public String getEffectId() {
		return effectId;
	}

	public int getEffectAmplifier() {
		return effectAmplifier;
	}

	/**
	 * Builds a fresh profile from the entity's own fields, which is what the name "default"
	 * resolves to.
	 */
	public AmbienceProfile getBaseProfile() {
		return new AmbienceProfile(soundId, volume, pitch, loopTicks, title, subtitle, titleColor, subtitleColor, titleBold, subtitleBold,
				effectId, effectAmplifier);
	}

	public AmbienceProfile getEffectiveProfile() {
		// A missing named profile also falls back to the base profile.
		return "default".equals(activeProfile) ? getBaseProfile() : profiles.getOrDefault(activeProfile, getBaseProfile());
	}

	public String getActiveProfileName() {
		return activeProfile;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean value) {
		// Returning on an unchanged value avoids a needless m_6596_ and client sync.
		if (enabled == value)
			return;
		enabled = value;
		m_6596_();
		syncToClients();
	}

	public boolean saveProfile(String name, AmbienceProfile profile) {
		// Names must be 1–24 letters, digits, underscores or hyphens, and "default" in any letter
		// case is refused so it cannot shadow the base profile; an existing name is overwritten.
		if (name == null || !name.matches("[a-zA-Z0-9_-]{1,24}") || "default".equalsIgnoreCase(name))
			return false;
		profiles.put(name, profile);
		m_6596_();
		syncToClients();
		return true;
	}

	public boolean deleteProfile(String name) {
		if (name == null || name.isEmpty() || "default".equalsIgnoreCase(name) || !profiles.containsKey(name))
			return false;
		profiles.remove(name);
		// Schedule entries that point at the deleted profile go too, so the schedule never names a
		// missing profile.
		profileSchedule.entrySet().removeIf(entry -> name.equals(entry.getValue()));
		// setActiveProfile runs its own sync only when the name actually changes.
		if (name.equals(activeProfile))
			setActiveProfile("default");
		if (profileSchedule.isEmpty())
			profileScheduleEnabled = false;
		// Forces the next tick to re-evaluate the schedule after its entries changed.
		lastScheduleDayTick = Long.MIN_VALUE;
		m_6596_();
		syncToClients();
		return true;
	}

	public Map<String, AmbienceProfile> getProfiles() {
		// Returns an unmodifiable copy; Map.copyOf does not keep the LinkedHashMap insertion
		// order.
		return Map.copyOf(profiles);
	}

	public boolean activateProfile(String name) {
		// Besides "default", only stored profile names are accepted.
		if (!"default".equals(name) && !profiles.containsKey(name))
			return false;
		// Activating by hand turns the schedule off, otherwise the next change of day tick would
		// override the choice.
		profileScheduleEnabled = false;
		m_6596_();
		syncToClients();
		setActiveProfile(name);
		return true;
	}

	private void setActiveProfile(String name) {
		// Unchanged names return without marking or syncing.
		if (activeProfile.equals(name))
			return;
		activeProfile = name;
		m_6596_();
		syncToClients();
	}

	public Map<Integer, String> getProfileSchedule() {
		// Copies into a new TreeMap so callers get a sorted snapshot they cannot change.
		return Collections.unmodifiableMap(new TreeMap<>(profileSchedule));
	}

	/**
	 * @return whether the time-of-day profile schedule is currently enabled
	 */
	public boolean isProfileScheduleEnabled() {
		return profileScheduleEnabled;
	}

	public boolean setProfileAtTick(int tick, String profile) {
		// Ticks outside 0–23999 or unknown profiles are refused; an existing entry at the same
		// tick is replaced, and adding an entry switches the schedule on.
		if (tick < 0 || tick >= 24000 || !("default".equals(profile) || profiles.containsKey(profile)))
			return false;
		profileSchedule.put(tick, profile);
		profileScheduleEnabled = true;
		lastScheduleDayTick = Long.MIN_VALUE;
		m_6596_();
		syncToClients();
		return true;
	}

	public boolean setProfileSchedule(String profile, int start, int end) {
		// start equal to end is refused because the second put would overwrite the first at the
		// same key.
		if (start < 0 || start >= 24000 || end < 0 || end >= 24000 || start == end || !("default".equals(profile) || profiles.containsKey(profile)))
			return false;
		// Example: profile "night" from 13000 to 23000 stores 13000→night and 23000→default, so
		// from 23000 around to 12999 the base profile applies unless other entries exist.
		profileSchedule.put(start, profile);
		profileSchedule.put(end, "default");
		profileScheduleEnabled = true;
		lastScheduleDayTick = Long.MIN_VALUE;
		m_6596_();
		syncToClients();
		return true;
	}

	public boolean removeProfileAtTick(int tick) {
		// Only an exact tick key is removed; a tick inside a span does not match.
		if (profileSchedule.remove(tick) == null)
			return false;
		if (profileSchedule.isEmpty())
			profileScheduleEnabled = false;
		lastScheduleDayTick = Long.MIN_VALUE;
		m_6596_();
		syncToClients();
		return true;
	}

	public void clearProfileSchedule() {
		profileSchedule.clear();
		profileScheduleEnabled = false;
		lastScheduleDayTick = Long.MIN_VALUE;
		m_6596_();
		syncToClients();
	}

	public void setProfileScheduleEnabled(boolean value) {
		// The schedule cannot be switched on while it has no entries.
		profileScheduleEnabled = value && !profileSchedule.isEmpty();
		lastScheduleDayTick = Long.MIN_VALUE;
		// Applies the matching entry at once instead of waiting for the next tick.
		if (profileScheduleEnabled)
			updateScheduledProfile(true);
		m_6596_();
		syncToClients();
	}

	public static void serverTick(Level level, BlockPos pos, BlockState state, AmbienceBlockBlockEntity entity) {
		// Returns early when the level's f_46443_ flag is set or the schedule is off.
		if (level.f_46443_ || !entity.profileScheduleEnabled)
			return;
		// floorMod keeps the result in 0–23999 even for negative time, e.g. -100 gives 23900 and
		// 30000 gives 6000.
		long dayTick = Math.floorMod(level.m_46468_(), 24000);
		// The same tick of the day is only evaluated once.
		if (dayTick == entity.lastScheduleDayTick)
			return;
		entity.updateScheduledProfile(false);
	}

	private void updateScheduledProfile(boolean force) {
		// Without a level there is no time to read, so nothing changes until one is present.
		if (f_58857_ == null || !profileScheduleEnabled || profileSchedule.isEmpty())
			return;
		// force skips the same-tick check so setProfileScheduleEnabled can apply the schedule even
		// if this tick was seen before.
		long time = Math.floorMod(f_58857_.m_46468_(), 24000);
		if (!force && lastScheduleDayTick == time)
			return;
		lastScheduleDayTick = time;
		// floorEntry finds the latest start at or before now; with {6000→night, 18000→default},
		// tick 7000 gives night and 20000 gives default.
		Map.Entry<Integer, String> entry = profileSchedule.floorEntry((int) time);
		// Before the first key, e.g. tick 3000 in the example above, the last entry of the
		// previous day is still in force, so 18000→default applies.
		if (entry == null)
			entry = profileSchedule.lastEntry();
		// An entry naming an unknown profile leaves the active profile unchanged.
		if (entry != null && (profiles.containsKey(entry.getValue()) || "default".equals(entry.getValue())))
			setActiveProfile(entry.getValue());
	}

	private void syncToClients() {
		// Skipped without a level or when the level's f_46443_ flag is set.
		if (f_58857_ != null && !f_58857_.f_46443_)
			f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
	}

	public void setCoordX(int value) {
		coordX = value;
		m_6596_();
	}

	public int getCoordX() {
		return coordX;
	}

	public void setCoordY(int value) {
		coordY = value;
		m_6596_();
	}

	public int getCoordY() {
		return coordY;
	}

	public void setCoordZ(int value) {
		coordZ = value;
		m_6596_();
	}

	public int getCoordZ() {
		return coordZ;
	}

	public void setSizeX(int value) {
		sizeX = value;
		m_6596_();
	}

	public int getSizeX() {
		return sizeX;
	}

	public void setSizeY(int value) {
		sizeY = value;
		m_6596_();
	}

	public int getSizeY() {
		return sizeY;
	}

	public void setSizeZ(int value) {
		sizeZ = value;
		m_6596_();
	}

	public int getSizeZ() {
		return sizeZ;
	}

	public void setVolume(float value) {
		volume = value;
		m_6596_();
	}

	public float getVolume() {
		return volume;
	}

	public void setPitch(float value) {
		pitch = value;
		m_6596_();
	}

	public float getPitch() {
		return pitch;
	}

	public void setLoopTicks(int value) {
		loopTicks = value;
		m_6596_();
	}

	public int getLoopTicks() {
		return loopTicks;
	}

	public void addSelectedRegion(ZoneRegion region) {
		// Additions past KiroZoneRegionData.MAX_PARTS_PER_ZONE are ignored without notice.
		if (selectedRegions.size() < KiroZoneRegionData.MAX_PARTS_PER_ZONE) {
			selectedRegions.add(region);
			m_6596_();
			if (f_58857_ != null)
				f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
		}
	}

	public List<ZoneRegion> getSelectedRegions() {
		// Returns an unmodifiable copy so callers cannot change the list without going through the
		// methods here.
		return List.copyOf(selectedRegions);
	}

	public void clearSelectedRegions() {
		selectedRegions.clear();
		m_6596_();
		if (f_58857_ != null)
			f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
	}

	public void removeSelectedRegion(int index) {
		// An out-of-range index is ignored rather than throwing.
		if (index >= 0 && index < selectedRegions.size()) {
			selectedRegions.remove(index);
			m_6596_();
			if (f_58857_ != null)
				f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
		}
	}

	@Override
	public void m_142466_(CompoundTag nbt) {
		super.m_142466_(nbt);
		zoneName = nbt.m_128461_("zoneName");
		soundId = nbt.m_128461_("soundId");
		title = nbt.m_128461_("title");
		subtitle = nbt.m_128461_("subtitle");
		// Falls back to white when the tag has no titleColor, and masks stored values to 24 bits
		// as the setter does.
		titleColor = nbt.m_128441_("titleColor") ? nbt.m_128451_("titleColor") & 0xFFFFFF : 0xFFFFFF;
		subtitleColor = nbt.m_128441_("subtitleColor") ? nbt.m_128451_("subtitleColor") & 0xFFFFFF : 0xFFFFFF;
		titleBold = nbt.m_128471_("titleBold");
		subtitleBold = nbt.m_128471_("subtitleBold");
		effectId = nbt.m_128461_("effectId");
		// Applies the same 0–4 clamp as setEffect to stored values.
		effectAmplifier = Math.max(0, Math.min(4, nbt.m_128451_("effectAmplifier")));
		activeProfile = nbt.m_128441_("activeProfile") ? nbt.m_128461_("activeProfile") : "default";
		// A missing "enabled" key counts as enabled; only a stored false disables.
		enabled = !nbt.m_128441_("enabled") || nbt.m_128471_("enabled");
		// Profiles are read before the schedule and activeProfile checks, which test names against
		// this map.
		profiles.clear();
		ListTag profileTags = nbt.m_128437_("profiles", 10);
		for (int i = 0; i < profileTags.size(); ++i) {
			CompoundTag entry = profileTags.m_128728_(i);
			String name = entry.m_128461_("name");
			// Entries whose name fails the pattern that saveProfile enforces are dropped.
			if (name.matches("[a-zA-Z0-9_-]{1,24}"))
				profiles.put(name, AmbienceProfile.load(entry));
		}
		profileSchedule.clear();
		ListTag scheduleTags = nbt.m_128437_("profileSchedule", 10);
		for (int i = 0; i < scheduleTags.size(); ++i) {
			CompoundTag entry = scheduleTags.m_128728_(i);
			int tick = entry.m_128451_("tick");
			String profile = entry.m_128461_("profile");
			// Schedule entries out of range or naming unknown profiles are dropped rather than
			// kept.
			if (tick >= 0 && tick < 24000 && ("default".equals(profile) || profiles.containsKey(profile)))
				profileSchedule.put(tick, profile);
		}
		// A stored enabled flag is ignored when no valid entries survived.
		profileScheduleEnabled = nbt.m_128471_("profileScheduleEnabled") && !profileSchedule.isEmpty();
		String oldScheduled = nbt.m_128461_("scheduledProfile");
		// Older single-span schedule keys are converted into two entries, the same pair
		// setProfileSchedule writes, but only when the new list produced nothing and the named
		// profile exists.
		if (profileSchedule.isEmpty() && profiles.containsKey(oldScheduled)) {
			int oldStart = nbt.m_128451_("scheduleStart");
			int oldEnd = nbt.m_128451_("scheduleEnd");
			if (oldStart >= 0 && oldStart < 24000 && oldEnd >= 0 && oldEnd < 24000 && oldStart != oldEnd) {
				profileSchedule.put(oldStart, oldScheduled);
				profileSchedule.put(oldEnd, "default");
				profileScheduleEnabled = true;
			}
		}
		// An active name whose profile was not loaded falls back to "default".
		if (!"default".equals(activeProfile) && !profiles.containsKey(activeProfile))
			activeProfile = "default";
		coordX = nbt.m_128451_("coordX");
		coordY = nbt.m_128451_("coordY");
		coordZ = nbt.m_128451_("coordZ");
		sizeX = nbt.m_128451_("sizeX");
		sizeY = nbt.m_128451_("sizeY");
		sizeZ = nbt.m_128451_("sizeZ");
		// Missing volume and pitch default to 1.0, matching the field initialisers.
		if (nbt.m_128441_("volume")) {
			volume = nbt.m_128457_("volume");
		} else {
			volume = 1.0f;
		}
		if (nbt.m_128441_("pitch")) {
			pitch = nbt.m_128457_("pitch");
		} else {
			pitch = 1.0f;
		}
		loopTicks = nbt.m_128451_("loopTicks");
		selectedRegions.clear();
		ListTag regionTags = nbt.m_128437_("selectedRegions", 10);
		for (int i = 0; i < regionTags.size(); i++) {
			CompoundTag regionTag = regionTags.m_128728_(i);
			// Region bounds are taken as stored, without reordering min and max.
			selectedRegions.add(new ZoneRegion(regionTag.m_128451_("minX"), regionTag.m_128451_("minY"), regionTag.m_128451_("minZ"),
					regionTag.m_128451_("maxX"), regionTag.m_128451_("maxY"), regionTag.m_128451_("maxZ")));
		}
	}

	@Override
	protected void m_183515_(CompoundTag nbt) {
		super.m_183515_(nbt);
		nbt.m_128359_("zoneName", zoneName);
		nbt.m_128359_("soundId", soundId);
		nbt.m_128359_("title", title);
		nbt.m_128359_("subtitle", subtitle);
		nbt.m_128405_("titleColor", titleColor);
		nbt.m_128405_("subtitleColor", subtitleColor);
		nbt.m_128379_("titleBold", titleBold);
		nbt.m_128379_("subtitleBold", subtitleBold);
		nbt.m_128359_("effectId", effectId);
		nbt.m_128405_("effectAmplifier", effectAmplifier);
		nbt.m_128359_("activeProfile", activeProfile);
		nbt.m_128379_("enabled", enabled);
		nbt.m_128379_("profileScheduleEnabled", profileScheduleEnabled);
		ListTag scheduleTags = new ListTag();
		// Each entry is written as a tick and profile pair, in ascending tick order from the
		// TreeMap.
		profileSchedule.forEach((tick, profile) -> {
			CompoundTag entry = new CompoundTag();
			entry.m_128405_("tick", tick);
			entry.m_128359_("profile", profile);
			scheduleTags.add(entry);
		});
		nbt.m_128365_("profileSchedule", scheduleTags);
		ListTag profileTags = new ListTag();
		profiles.forEach((name, profile) -> {
			// The name is added to the profile's own compound, which is where m_142466_ looks for
			// it.
			CompoundTag entry = profile.save();
			entry.m_128359_("name", name);
			profileTags.add(entry);
		});
		nbt.m_128365_("profiles", profileTags);
		nbt.m_128405_("coordX", coordX);
		nbt.m_128405_("coordY", coordY);
		nbt.m_128405_("coordZ", coordZ);
		nbt.m_128405_("sizeX", sizeX);
		nbt.m_128405_("sizeY", sizeY);
		nbt.m_128405_("sizeZ", sizeZ);
		nbt.m_128350_("volume", volume);
		nbt.m_128350_("pitch", pitch);
		nbt.m_128405_("loopTicks", loopTicks);
		ListTag regionTags = new ListTag();
		for (ZoneRegion region : selectedRegions) {
			CompoundTag regionTag = new CompoundTag();
			regionTag.m_128405_("minX", region.minX());
			regionTag.m_128405_("minY", region.minY());
			regionTag.m_128405_("minZ", region.minZ());
			regionTag.m_128405_("maxX", region.maxX());
			regionTag.m_128405_("maxY", region.maxY());
			regionTag.m_128405_("maxZ", region.maxZ());
			regionTags.add(regionTag);
		}
		nbt.m_128365_("selectedRegions", regionTags);
	}

	@Override
	public Packet m_58483_() {
		// Delegates to getUpdatePacket so both return a packet built from this entity.
		return getUpdatePacket();
	}
}
