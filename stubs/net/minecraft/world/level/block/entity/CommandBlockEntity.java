// Stand-in for the host: a command block's block entity (its command, output tracking, always-active flag).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.BaseCommandBlock;
import net.minecraft.world.level.block.state.BlockState;

public class CommandBlockEntity extends BlockEntity {
	private final BaseCommandBlock commandBlock = new BaseCommandBlock() {};
	private boolean auto;

	public CommandBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.COMMAND_BLOCK, pos, state); }

	public BaseCommandBlock m_59141_() { return commandBlock; }
	public void m_59137_(boolean automatic) { auto = automatic; }

	@Override protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		commandBlock.save(tag);
		// Only the command data and "auto" are written; vanilla also saves "powered" and
		// "conditionMet".
		tag.m_128379_("auto", auto);
	}
	@Override public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		commandBlock.load(tag);
		auto = tag.m_128471_("auto");
	}
}
