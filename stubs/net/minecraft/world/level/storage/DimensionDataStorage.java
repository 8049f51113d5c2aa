// Stand-in for the host: the saved data of a level, loaded on first use and written when dirty.
package net.minecraft.world.level.storage;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final File dataFolder;
	private final Map<String, SavedData> cache = new LinkedHashMap<>();

	public DimensionDataStorage(File dataFolder) { this.dataFolder = dataFolder; }

	public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
		T data = m_164858_(load, name);
		if (data == null) {
			data = create.get();
			cache.put(name, data);
		}
		return data;
	}

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
		SavedData cached = cache.get(name);
		if (cached != null) return (T) cached;
		CompoundTag tag;
		try {
			tag = NbtIo.read(file(name));
		} catch (Exception e) {
			throw new IllegalStateException("Could not read data " + name, e);
		}
		// A missing file gives null without caching it, so each later call reads the disk again;
		// Minecraft caches that null.
		if (tag == null) return null;
		T data = load.apply(tag.getCompound("data"));
		cache.put(name, data);
		return data;
	}

	public void save() { cache.forEach((name, data) -> { if (data.isDirty()) data.save(file(name)); }); }

	private File file(String name) { return new File(dataFolder, name + ".dat"); }
}
