// Stand-in for the host: data saved with the world (world/data/<name>.dat).
package net.minecraft.world.level.saveddata;

import java.io.File;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public abstract class SavedData {
	private boolean dirty;

	public abstract CompoundTag m_7176_(CompoundTag tag);
	public void m_77762_() { dirty = true; }
	public boolean isDirty() { return dirty; }

	/**
	 * Unlike vanilla, this writes even when the data is clean and throws instead of logging a
	 * failed write.
	 */
	public void save(File file) {
		CompoundTag tag = new CompoundTag();
		tag.m_128365_("data", m_7176_(new CompoundTag()));
		file.getParentFile().mkdirs();
		try {
			NbtIo.write(tag, file);
		} catch (Exception e) {
			throw new IllegalStateException("Could not save data " + file, e);
		}
		dirty = false;
	}
}
