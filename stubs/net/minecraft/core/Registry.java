// Stand-in for the host: a registry of ids to values, in insertion order.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

	/**
	 * Nothing freezes this registry, so entries can be added at any time, whereas Minecraft's
	 * registries refuse new entries once frozen.
	 */
	public <V extends T> V register(ResourceLocation id, V value) {
		T old = byId.get(id);
		if (old != null && old != value) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.m_135782_());
		byId.put(id, value);
		byValue.put(value, id);
		return value;
	}

	public T m_7745_(ResourceLocation id) { return id == null ? null : byId.get(id); }
	public ResourceLocation m_7981_(T value) { return byValue.get(value); }
	public boolean m_7804_(ResourceLocation id) { return byId.containsKey(id); }
	public Set<ResourceLocation> m_6566_() { return Collections.unmodifiableSet(byId.keySet()); }
	public Stream<T> m_123024_() { return byId.values().stream(); }
	public ResourceKey<? extends Registry<T>> key() { return key; }
	@Override public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }
}
