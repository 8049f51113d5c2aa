/*
 * Declares the mod's two block entity types in a DeferredRegister that the mod constructor
 * attaches to the event bus. Each type pairs a constructor reference with one block from
 * KirodemonsAdventureToolkitModBlocks under the same registry name, through the shared register
 * helper.
 */
package net.mcreator.kirodemonsadventuretoolkit.init;

import net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity;
import net.mcreator.kirodemonsadventuretoolkit.block.entity.SfxblockBlockEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class KirodemonsAdventureToolkitModBlockEntities {
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES,
			"kirodemons_adventure_toolkit");
	public static final RegistryObject<BlockEntityType<?>> AMBIENCE_BLOCK = register("ambience_block",
			KirodemonsAdventureToolkitModBlocks.AMBIENCE_BLOCK, AmbienceBlockBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> SFXBLOCK = register("sfxblock", KirodemonsAdventureToolkitModBlocks.SFXBLOCK,
			SfxblockBlockEntity::new);

	private static RegistryObject<BlockEntityType<?>> register(String registryname, RegistryObject<Block> block,
			BlockEntityType.BlockEntitySupplier<?> supplier) {
		// block.get() runs inside the supplier, so the block is looked up only when Forge builds
		// this entry, not when the class loads; the type accepts that one block, and m_58966_ is
		// given null.
		return REGISTRY.register(registryname, () -> BlockEntityType.Builder.m_155273_(supplier, block.get()).m_58966_(null));
	}
}
