// Stand-in for the host: a registered kind of block entity and the blocks that may hold it.
package net.minecraft.world.level.block.entity;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
	public static final BlockEntityType<CommandBlockEntity> COMMAND_BLOCK = BuiltInRegistries.BLOCK_ENTITY_TYPE.register(new ResourceLocation("command_block"),
			Builder.m_155273_(CommandBlockEntity::new, Blocks.COMMAND_BLOCK, Blocks.f_50447_, Blocks.f_50448_).m_58966_(null));
	/**
	 * Unlike vanilla, this type offers no way to create an entity or check a block against
	 * validBlocks, so both fields are only stored.
	 */
	private final BlockEntitySupplier<? extends T> factory;
	private final Set<Block> validBlocks;

	public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) { this.factory = factory; this.validBlocks = validBlocks; }

	@Override public String toString() { return String.valueOf(BuiltInRegistries.BLOCK_ENTITY_TYPE.m_7981_(this)); }

	@FunctionalInterface
	public interface BlockEntitySupplier<T extends BlockEntity> {
		T create(BlockPos pos, BlockState state);
	}

	public static final class Builder<T extends BlockEntity> {
		private final BlockEntitySupplier<? extends T> factory;
		private final Set<Block> validBlocks;

		private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) { this.factory = factory; this.validBlocks = validBlocks; }

		public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
			return new Builder<>(factory, Set.of(validBlocks));
		}
		public BlockEntityType<T> m_58966_(Object dataFixerType) { return new BlockEntityType<>(factory, validBlocks); }
	}
}
