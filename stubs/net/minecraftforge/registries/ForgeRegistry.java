// Stand-in for the host: an IForgeRegistry backed by the vanilla registry of the same key (BuiltInRegistries.byKey).
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
	private final ResourceKey<Registry<V>> key;

	public ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

	@SuppressWarnings("unchecked")
	Registry<V> vanilla() {
		Registry<?> registry = BuiltInRegistries.byKey(key);
		if (registry == null) throw new IllegalStateException("No vanilla registry for " + key);
		return (Registry<V>) registry;
	}

	@Override
	public ResourceKey<Registry<V>> getRegistryKey() { return key; }

	@Override
	public V getValue(ResourceLocation id) { return vanilla().m_7745_(id); }

	@Override
	public ResourceLocation getKey(V value) { return vanilla().m_7981_(value); }

	@Override
	public boolean containsKey(ResourceLocation id) { return vanilla().m_7804_(id); }

	@Override
	public String toString() { return "ForgeRegistry " + key; }
}
