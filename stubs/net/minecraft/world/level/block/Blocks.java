// Stand-in for the host: the vanilla blocks the stand-in knows, registered under their real ids.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Only these blocks exist in this stub; any other vanilla block is absent from the registry.
 */
public final class Blocks {
	public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().m_60910_()));
	public static final Block STONE = register("stone", new Block(props(1.5F, 6.0F, SoundType.STONE)));
	public static final Block GRASS_BLOCK = register("grass_block", new Block(props(0.6F, 0.6F, SoundType.GRASS)));
	/**
	 * Dirt takes the grass sound type here, while vanilla gives dirt the gravel sound type.
	 */
	public static final Block DIRT = register("dirt", new Block(props(0.5F, 0.5F, SoundType.GRASS)));
	public static final Block COBBLESTONE = register("cobblestone", new Block(props(2.0F, 6.0F, SoundType.STONE)));
	public static final Block BEDROCK = register("bedrock", new Block(props(-1.0F, 3600000.0F, SoundType.STONE)));
	public static final Block OAK_PLANKS = register("oak_planks", new Block(props(2.0F, 3.0F, SoundType.WOOD)));
	public static final Block OAK_LOG = register("oak_log", new Block(props(2.0F, 2.0F, SoundType.WOOD)));
	public static final Block GLASS = register("glass", new Block(props(0.3F, 0.3F, SoundType.f_56744_).m_60955_()));
	public static final Block OBSIDIAN = register("obsidian", new Block(props(50.0F, 1200.0F, SoundType.STONE)));
	public static final Block CHEST = register("chest", new ChestBlock(props(2.5F, 2.5F, SoundType.WOOD)));
	public static final Block OAK_DOOR = register("oak_door", new Block(props(3.0F, 3.0F, SoundType.WOOD).m_60955_()));
	public static final Block NOTE_BLOCK = register("note_block", new Block(props(0.8F, 0.8F, SoundType.WOOD)));
	public static final Block TNT = register("tnt", new Block(props(0.0F, 0.0F, SoundType.GRASS)));
	public static final Block PISTON = register("piston", new Block(props(1.5F, 1.5F, SoundType.STONE), BlockStateProperties.f_61372_));
	/**
	 * Fire uses wood sounds in this stub, whereas vanilla fire uses the wool sound type.
	 */
	public static final Block f_50083_ = register("fire", new Block(props(0.0F, 0.0F, SoundType.WOOD).m_60910_()));
	public static final Block f_50084_ = register("soul_fire", new Block(props(0.0F, 0.0F, SoundType.WOOD).m_60910_()));
	public static final Block f_50134_ = register("netherrack", new Block(props(0.4F, 0.4F, SoundType.STONE)));
	/**
	 * Soul sand and soul soil use grass sounds here instead of their own vanilla sound types.
	 */
	public static final Block f_50135_ = register("soul_sand", new Block(props(0.5F, 0.5F, SoundType.GRASS)));
	public static final Block f_50136_ = register("soul_soil", new Block(props(0.5F, 0.5F, SoundType.GRASS)));
	public static final Block f_50450_ = register("magma_block", new Block(props(0.5F, 0.5F, SoundType.STONE)));
	public static final Block COMMAND_BLOCK = register("command_block", new CommandBlock(props(-1.0F, 3600000.0F, SoundType.f_56743_), false));
	public static final Block f_50447_ = register("repeating_command_block", new CommandBlock(props(-1.0F, 3600000.0F, SoundType.f_56743_), false));
	public static final Block f_50448_ = register("chain_command_block", new CommandBlock(props(-1.0F, 3600000.0F, SoundType.f_56743_), true));

	private Blocks() {}
	private static Properties props(float destroyTime, float resistance, SoundType sound) { return Properties.m_284310_().m_60913_(destroyTime, resistance).m_60918_(sound); }
	private static Block register(String id, Block block) { return BuiltInRegistries.f_256975_.register(new ResourceLocation(id), block); }
}
