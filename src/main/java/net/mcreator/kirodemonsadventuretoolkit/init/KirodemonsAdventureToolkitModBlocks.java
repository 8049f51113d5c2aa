/*
 * Declares the mod's six generated blocks in one deferred block register under the mod id. Each
 * block is built from its supplier during registration, and the RegistryObject handles are used
 * elsewhere, for example by the creative tab.
 */
package net.mcreator.kirodemonsadventuretoolkit.init;

import net.mcreator.kirodemonsadventuretoolkit.block.AllowBlock;
import net.mcreator.kirodemonsadventuretoolkit.block.AmbienceBlockBlock;
import net.mcreator.kirodemonsadventuretoolkit.block.DenyBlock;
import net.mcreator.kirodemonsadventuretoolkit.block.FrontierBlock;
import net.mcreator.kirodemonsadventuretoolkit.block.ProtectionBlockBlock;
import net.mcreator.kirodemonsadventuretoolkit.block.SfxblockBlock;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class KirodemonsAdventureToolkitModBlocks {
	/**
	 * The suppliers below run lazily, so calling get() on any handle before block registration has
	 * happened throws.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister
			.create(ForgeRegistries.BLOCKS, "kirodemons_adventure_toolkit");
	/**
	 * The short name is placed under the mod namespace, so this block becomes
	 * kirodemons_adventure_toolkit:allow.
	 */
	public static final RegistryObject<Block> ALLOW = REGISTRY.register("allow", () -> new AllowBlock());
	public static final RegistryObject<Block> DENY = REGISTRY.register("deny", () -> new DenyBlock());
	public static final RegistryObject<Block> FRONTIER = REGISTRY.register("frontier", () -> new FrontierBlock());
	public static final RegistryObject<Block> AMBIENCE_BLOCK = REGISTRY.register("ambience_block",
			() -> new AmbienceBlockBlock());
	public static final RegistryObject<Block> PROTECTION_BLOCK = REGISTRY.register("protection_block",
			() -> new ProtectionBlockBlock());
	/**
	 * Each name must be unique within this register, because a duplicate name fails at
	 * registration.
	 */
	public static final RegistryObject<Block> SFXBLOCK = REGISTRY.register("sfxblock", () -> new SfxblockBlock());
}
