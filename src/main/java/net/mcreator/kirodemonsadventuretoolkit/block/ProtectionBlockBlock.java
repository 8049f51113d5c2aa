/*
 * Block type with the shared property chain whose m_6810_ override can drop the KiroZoneRegionData
 * owner entry keyed by this block's position, then always defers to the superclass.
 */
package net.mcreator.kirodemonsadventuretoolkit.block;

import net.mcreator.kirodemonsadventuretoolkit.zone.KiroZoneRegionData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

public class ProtectionBlockBlock extends Block {
	public ProtectionBlockBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_280658_(NoteBlockInstrument.BASEDRUM).m_60918_(SoundType.f_56743_).m_60913_(-1, 3600000));
	}

	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
		// The entry is removed only when state.m_60713_ rejects the block taken from newState;
		// when it accepts it, the owner at pos is kept. Removal comes before the superclass call.
		if (!state.m_60713_(newState.m_60734_())) {
			KiroZoneRegionData.removeZoneOwner(level, pos);
		}
		super.m_6810_(state, level, pos, newState, moving);
	}
}
