/*
 * Registers the volumetric fog block, its BlockItem and the zone selector item by hand in the
 * registration events, and then lists both items in the mod's creative tab. The block branch
 * stores the block in a static field, the item branch reads that field to build the BlockItem, and
 * the tab handler adds whichever items are set. The item branch depends on the block branch having
 * run first, which Forge's block-before-item registration order provides.
 */
package net.mcreator.kirodemonsadventuretoolkit.init;

import net.mcreator.kirodemonsadventuretoolkit.block.VolumetricFogBlock;
import net.mcreator.kirodemonsadventuretoolkit.item.KiroZoneSelectorItem;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Registers content that is added outside the generated registries:
 * - kirodemons_adventure_toolkit:volumetric_fog block
 * - A BlockItem inventory representative for the fog block
 * - kirodemons_adventure_toolkit:zone_selector, a region selector item
 */
@Mod.EventBusSubscriber(modid = "kirodemons_adventure_toolkit", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class KiroCustomContent {

	/**
	 * Each field is null until its registration branch runs, and is then set once.
	 */
	public static Block VOLUMETRIC_FOG;
	public static Item VOLUMETRIC_FOG_ITEM;
	public static Item ZONE_SELECTOR;

	/**
	 * Only static members are used, so no instance is ever created.
	 */
	private KiroCustomContent() {
	}

	// Register blocks/items at their respective registry-event phases.
	@SubscribeEvent
	public static void register(RegisterEvent event) {
		// RegisterEvent fires once for each registry, so the key check decides which content is
		// created in this call.
		if (event.getRegistryKey().equals(Registries.f_256747_)) {
			event.register(Registries.f_256747_, helper -> {
				VOLUMETRIC_FOG = new VolumetricFogBlock();
				helper.register(new ResourceLocation("kirodemons_adventure_toolkit", "volumetric_fog"), VOLUMETRIC_FOG);
			});
		} else if (event.getRegistryKey().equals(Registries.f_256913_)) {
			event.register(Registries.f_256913_, helper -> {
				// VOLUMETRIC_FOG must already be set by the block branch. If it were still null,
				// the BlockItem would wrap no block.
				VOLUMETRIC_FOG_ITEM = new BlockItem(VOLUMETRIC_FOG, new Item.Properties());
				ZONE_SELECTOR = new KiroZoneSelectorItem();
				helper.register(new ResourceLocation("kirodemons_adventure_toolkit", "volumetric_fog"), VOLUMETRIC_FOG_ITEM);
				helper.register(new ResourceLocation("kirodemons_adventure_toolkit", "zone_selector"), ZONE_SELECTOR);
			});
		}
	}

	// Add the two items to the mod's creative tab.
	@SubscribeEvent
	public static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
		// Tab-build events fire for every creative tab, and only the mod's own tab receives these
		// items.
		if (event.getTabKey().equals(KirodemonsAdventureToolkitModTabs.KIRO_DEMONS_ADVENTURE_TOOLKIT.getKey())) {
			// Adding a null item would fail, so each item is skipped if its registration has not
			// run.
			if (VOLUMETRIC_FOG_ITEM != null)
				event.m_246326_(VOLUMETRIC_FOG_ITEM);
			if (ZONE_SELECTOR != null)
				event.m_246326_(ZONE_SELECTOR);
		}
	}
}
