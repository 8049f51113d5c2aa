/*
 * Gives each of the six mod blocks a BlockItem with default properties, held in a DeferredRegister
 * that the mod constructor attaches to the event bus.
 */
package net.mcreator.kirodemonsadventuretoolkit.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class KirodemonsAdventureToolkitModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "kirodemons_adventure_toolkit");
	public static final RegistryObject<Item> ALLOW = block(KirodemonsAdventureToolkitModBlocks.ALLOW);
	public static final RegistryObject<Item> DENY = block(KirodemonsAdventureToolkitModBlocks.DENY);
	public static final RegistryObject<Item> FRONTIER = block(KirodemonsAdventureToolkitModBlocks.FRONTIER);
	public static final RegistryObject<Item> AMBIENCE_BLOCK = block(KirodemonsAdventureToolkitModBlocks.AMBIENCE_BLOCK);
	public static final RegistryObject<Item> PROTECTION_BLOCK = block(KirodemonsAdventureToolkitModBlocks.PROTECTION_BLOCK);
	public static final RegistryObject<Item> SFXBLOCK = block(KirodemonsAdventureToolkitModBlocks.SFXBLOCK);

	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		// The item reuses the block's registry path, so a block with path p yields an item with
		// path p. getId() is readable before registration, while block.get() waits inside the
		// supplier until the block exists.
		return REGISTRY.register(block.getId().getPath(), () -> new BlockItem(block.get(), new Item.Properties()));
	}
}
