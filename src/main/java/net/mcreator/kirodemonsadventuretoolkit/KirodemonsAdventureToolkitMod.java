/*
 * Mod entry point for the id kirodemons_adventure_toolkit. Its constructor fetches the mod event
 * bus once and attaches five DeferredRegister instances to it, for blocks, block entities, items,
 * creative tabs and menus. Nothing is built here: each register call only hooks a registry onto
 * the bus, and Forge creates the entries later when it fires its registry events.
 */
package net.mcreator.kirodemonsadventuretoolkit;

import net.mcreator.kirodemonsadventuretoolkit.init.KirodemonsAdventureToolkitModBlockEntities;
import net.mcreator.kirodemonsadventuretoolkit.init.KirodemonsAdventureToolkitModBlocks;
import net.mcreator.kirodemonsadventuretoolkit.init.KirodemonsAdventureToolkitModItems;
import net.mcreator.kirodemonsadventuretoolkit.init.KirodemonsAdventureToolkitModMenus;
import net.mcreator.kirodemonsadventuretoolkit.init.KirodemonsAdventureToolkitModTabs;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("kirodemons_adventure_toolkit")
public class KirodemonsAdventureToolkitMod {
	public KirodemonsAdventureToolkitMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		KirodemonsAdventureToolkitModBlocks.REGISTRY.register(bus);
		KirodemonsAdventureToolkitModBlockEntities.REGISTRY.register(bus);
		KirodemonsAdventureToolkitModItems.REGISTRY.register(bus);
		KirodemonsAdventureToolkitModTabs.REGISTRY.register(bus);
		KirodemonsAdventureToolkitModMenus.REGISTRY.register(bus);
	}
}
