// Stand-in for the host: a chest; opening it is heard (the stand-in has no chest inventory).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ChestBlock extends Block {
	public ChestBlock(Properties properties) { super(properties); }

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		if (level.m_5776_()) return InteractionResult.SUCCESS;
		// On the server this stub only plays the open sound and consumes the click, while the real
		// chest opens its inventory menu.
		level.m_5594_(null, pos, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.5F, 1.0F);
		return InteractionResult.CONSUME;
	}
}
