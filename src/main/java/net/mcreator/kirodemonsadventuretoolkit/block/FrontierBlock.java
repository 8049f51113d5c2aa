/*
 * Block type with the same property chain as AllowBlock that also hooks m_214162_: each call first
 * runs the superclass version, then passes the world and this block's position to
 * FrontierParticleEmitProcedure.
 */
package net.mcreator.kirodemonsadventuretoolkit.block;

import net.mcreator.kirodemonsadventuretoolkit.procedures.FrontierParticleEmitProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

public class FrontierBlock extends Block {
	public FrontierBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_280658_(NoteBlockInstrument.BASEDRUM).m_60918_(SoundType.f_56743_).m_60913_(-1, 3600000));
	}

	@Override
	public void m_214162_(BlockState blockstate, Level world, BlockPos pos, RandomSource random) {
		super.m_214162_(blockstate, world, pos, random);
		// The procedure takes the position as three separate ints, the same three components that
		// AmbienceSetupGUIMenu stores as x, y and z.
		FrontierParticleEmitProcedure.execute(world, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
	}
}
