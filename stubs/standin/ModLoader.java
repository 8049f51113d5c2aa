// Stand-in for the host: the FML part that finds, constructs and sets up the mod.
package standin;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
	private static String modId;

	private ModLoader() {}

	/** Loads the mod from system property standin.mods (default target/classes): a folder or a jar. */
	public static void load() {
		Path source = Paths.get(System.getProperty("standin.mods", "target/classes"));
		List<Class<?>> classes = scan(source);
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		// Only the first @Mod class found is constructed, unlike FML, which constructs every mod
		// it finds.
		Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst().orElse(null);
		if (modClass == null) {
			Log.println("[loader] no @Mod class in " + source);
			modId = classes.stream().map(c -> c.getAnnotation(Mod.EventBusSubscriber.class)).filter(a -> a != null && !a.modid().isEmpty())
					.map(Mod.EventBusSubscriber::modid).findFirst().orElse("");
		} else {
			modId = modClass.getAnnotation(Mod.class).value();
			try {
				modClass.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("cannot construct " + modClass.getName(), e.getCause() != null ? e.getCause() : e);
			}
			Log.println("[loader] constructed mod " + modId + " (" + modClass.getName() + ")");
		}
		ModList.get().addLoaded(modId);
		for (Class<?> c : classes) {
			Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
			// Subscribers are registered only if they list Dist.CLIENT, as if always running on a
			// client, whereas FML checks the side it is actually running on.
			if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId)) || !Arrays.asList(sub.value()).contains(Dist.CLIENT))
				continue;
			(sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
		}
		BuiltInRegistries.bootstrap();
		List<ResourceKey<? extends Registry<?>>> keys = List.of(Registries.f_256747_, Registries.f_256913_, Registries.BLOCK_ENTITY_TYPE,
				Registries.MENU, Registries.f_279569_);
		// RegisterEvent is posted for just these five registries, whereas Forge posts one for
		// every registry.
		for (ResourceKey<? extends Registry<?>> key : keys)
			modBus.post(new RegisterEvent(key));
		modBus.post(new FMLCommonSetupEvent());
		modBus.post(new FMLClientSetupEvent());
		for (ResourceKey<? extends Registry<?>> key : keys) {
			List<String> ids = BuiltInRegistries.byKey(key).m_6566_().stream().filter(id -> id.getNamespace().equals(modId))
					.map(ResourceLocation::toString).collect(Collectors.toList());
			Log.println("[loader] " + key.m_135782_().getPath() + " (" + ids.size() + "): " + String.join(", ", ids));
		}
		Registry<CreativeModeTab> tabs = BuiltInRegistries.CREATIVE_MODE_TAB;
		for (CreativeModeTab tab : tabs) {
			ResourceLocation id = tabs.m_7981_(tab);
			BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab, ResourceKey.create(Registries.f_279569_, id));
			modBus.post(event);
			List<String> items = new ArrayList<>();
			List<ItemStack> stacks = new ArrayList<>(tab.getDisplayItems());
			stacks.addAll(event.getEntries());
			for (ItemStack stack : stacks)
				items.add(String.valueOf(BuiltInRegistries.ITEM.m_7981_(stack.m_41720_())));
			Log.println("[loader] creative tab " + id + " \"" + tab.getDisplayName().getString() + "\": " + String.join(", ", items));
		}
	}

	/** Every class in the folder or jar, loaded without initialising. */
	static List<Class<?>> scan(Path source) {
		List<String> names = new ArrayList<>();
		try {
			if (Files.isDirectory(source)) {
				try (Stream<Path> walk = Files.walk(source)) {
					walk.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(source.relativize(p).toString()));
				}
			} else if (Files.isRegularFile(source)) {
				try (JarFile jar = new JarFile(source.toFile())) {
					jar.stream().filter(e -> e.getName().endsWith(".class")).forEach(e -> names.add(e.getName()));
				}
			} else {
				Log.println("[loader] mod classes not found: " + source);
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + source, e);
		}
		ClassLoader loader;
		try {
			loader = new URLClassLoader(new URL[] { source.toUri().toURL() }, ModLoader.class.getClassLoader());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		List<Class<?>> classes = new ArrayList<>();
		names.sort(null);
		for (String file : names) {
			String name = file.substring(0, file.length() - 6).replace('/', '.').replace('\\', '.');
			if (name.endsWith("module-info") || name.endsWith("package-info"))
				continue;
			try {
				classes.add(Class.forName(name, false, loader));
			} catch (ClassNotFoundException | LinkageError e) {
				// a class that cannot be resolved is not the mod's entry point
			}
		}
		return classes;
	}
}
