// Stand-in for the host: a registry that answers unknown lookups with its default entry.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike the game's registries, this one never freezes, so registering after bootstrap still
 * succeeds here.
 */
public class DefaultedRegistry<T> extends Registry<T> {
	private final ResourceLocation defaultId;

	public DefaultedRegistry(ResourceKey<? extends Registry<T>> key, String defaultId) {
		super(key);
		this.defaultId = new ResourceLocation(defaultId);
	}

	@Override public T m_7745_(ResourceLocation id) {
		T value = super.m_7745_(id);
		return value != null ? value : super.m_7745_(defaultId);
	}
	@Override public ResourceLocation m_7981_(T value) {
		ResourceLocation id = super.m_7981_(value);
		return id != null ? id : defaultId;
	}
}
