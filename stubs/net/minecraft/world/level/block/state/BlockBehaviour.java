// Stand-in for the host: the behaviour blocks share, their properties and the state base.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
	protected final Properties properties;

	protected BlockBehaviour(Properties properties) { this.properties = properties; }

	@Deprecated
	public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// Shapes here are only a full cube or empty, with no per-block shape as in vanilla.
		return properties.hasCollision ? Shapes.block() : Shapes.m_83040_();
	}

	@Deprecated
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		return InteractionResult.PASS;
	}

	/** The old block's last word when its state is replaced; drops its block entity when the block changes. */
	@Deprecated
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		if (this instanceof EntityBlock && !state.m_60713_(newState.m_60734_())) level.removeBlockEntity(pos);
	}

	/** Without loot tables: the block's own item, if it has one. */
	@Deprecated
	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
		Item item = state.m_60734_().m_5456_();
		return item == Items.AIR ? List.of() : List.of(new ItemStack(item));
	}

	public float defaultDestroyTime() { return properties.destroyTime; }
	public float getExplosionResistance() { return properties.explosionResistance; }

	public static class Properties {
		boolean hasCollision = true;
		float destroyTime, explosionResistance;
		SoundType soundType = SoundType.STONE;

		public static Properties m_284310_() { return new Properties(); }
		public Properties m_60910_() { hasCollision = false; return this; }
		/** destroyTime -1 = unbreakable in survival; explosionResistance decides what an explosion can break. */
		public Properties m_60913_(float destroyTime, float explosionResistance) { this.destroyTime = destroyTime; this.explosionResistance = explosionResistance; return this; }
		public Properties m_60918_(SoundType soundType) { this.soundType = soundType; return this; }
		// No rendering, redstone or note blocks in the stand-in: occlusion, conductivity and instrument change nothing.
		public Properties m_60924_(StatePredicate predicate) { return this; }
		public Properties m_60955_() { return this; }
		public Properties m_280658_(NoteBlockInstrument instrument) { return this; }
	}

	public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
		protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

		public Block m_60734_() { return owner; }
		public boolean m_60713_(Block block) { return owner == block; }
		/**
		 * Only this one air block counts as air here, while vanilla also treats cave air and void
		 * air as air.
		 */
		public boolean isAir() { return owner == Blocks.f_50016_; }
	}

	@FunctionalInterface
	public interface StatePredicate {
		boolean test(BlockState state, BlockGetter level, BlockPos pos);
	}
}
