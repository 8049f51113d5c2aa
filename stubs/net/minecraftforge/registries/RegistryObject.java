// Stand-in for the host: a reference to a deferred registry entry, filled when its RegisterEvent fires.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
	private final ResourceKey<T> key;
	private T value;

	RegistryObject(ResourceKey<T> key) { this.key = key; }

	@Override
	public T get() {
		if (value == null) throw new NullPointerException("Registry Object not present: " + getId());
		return value;
	}

	public ResourceKey<T> getKey() { return key; }

	public ResourceLocation getId() { return key.m_135782_(); }

	@SuppressWarnings("unchecked")
	void fill(Object registered) { value = (T) registered; }

	@Override
	public String toString() { return "RegistryObject " + getId(); }
}
