// Stand-in for the host: collects entry suppliers and registers them when the matching RegisterEvent fires.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
	private final ResourceKey<? extends Registry<T>> registryKey;
	private final String modid;
	private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
	private boolean registered, seenRegisterEvent;

	private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
		this.registryKey = registryKey;
		this.modid = modid;
	}

	public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
		return new DeferredRegister<>(registry.getRegistryKey(), modid);
	}

	public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
		return new DeferredRegister<>(key, modid);
	}

	@SuppressWarnings("unchecked")
	public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
		if (seenRegisterEvent)
			throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
		ResourceLocation id = new ResourceLocation(modid, name);
		for (RegistryObject<? extends T> existing : entries.keySet())
			if (existing.getId().equals(id)) throw new IllegalArgumentException("Duplicate registration " + name);
		RegistryObject<I> object = new RegistryObject<>((ResourceKey<I>) (ResourceKey<?>) ResourceKey.create(registryKey, id));
		entries.put(object, supplier);
		return object;
	}

	public void register(IEventBus bus) {
		if (registered) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
		registered = true;
		bus.addListener(EventPriority.NORMAL, RegisterEvent.class, this::onRegister);
	}

	private void onRegister(RegisterEvent event) {
		if (!event.getRegistryKey().equals(registryKey)) return;
		seenRegisterEvent = true;
		event.register(registryKey, helper -> {
			for (Map.Entry<RegistryObject<? extends T>, Supplier<? extends T>> e : entries.entrySet()) {
				T value = e.getValue().get();
				if (value == null) throw new NullPointerException("Supplier for " + e.getKey().getId() + " returned null");
				helper.register(e.getKey().getId(), value);
				// Forge fills the reference by looking the id up in the registry; here it takes
				// the value the supplier gave.
				e.getKey().fill(value);
			}
		});
	}
}
