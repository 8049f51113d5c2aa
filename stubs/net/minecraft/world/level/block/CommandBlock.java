// Stand-in for the host: a command block (impulse, repeating or chain), facing a direction.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class CommandBlock extends Block implements EntityBlock {
	private final boolean automatic;

	public CommandBlock(Properties properties, boolean automatic) {
		// Only the facing property is given here; vanilla command blocks also carry a conditional
		// property.
		super(properties, BlockStateProperties.f_61372_);
		this.automatic = automatic;
	}

	@Override public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		CommandBlockEntity be = new CommandBlockEntity(pos, state);
		be.m_59137_(automatic);
		return be;
	}
}
