// Stand-in for the host: the ids of the mods the loader added.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
	private static final ModList INSTANCE = new ModList();
	private final Set<String> loaded = new LinkedHashSet<>();

	private ModList() {
	}

	public static ModList get() { return INSTANCE; }

	public boolean isLoaded(String modId) { return loaded.contains(modId); }

	/** Plain: the loader records a mod it loaded. */
	public void addLoaded(String modId) { loaded.add(modId); }
}
