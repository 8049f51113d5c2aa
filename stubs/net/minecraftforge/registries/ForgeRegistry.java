// Stand-in for the host: an IForgeRegistry keyed by the vanilla registry key.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
	private final ResourceKey<Registry<V>> key;

	public ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

	@Override
	public ResourceKey<Registry<V>> getRegistryKey() { return key; }

	@Override
	public String toString() { return "ForgeRegistry " + key; }
}
