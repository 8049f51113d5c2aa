// Stand-in for the host: finds the line of blocks a piston would move (at most 12).
package net.minecraft.world.level.block.piston;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;

public class PistonStructureResolver {
	private final Level level;
	private final BlockPos pistonPos;
	private final Direction direction;
	private final boolean extending;
	private final List<BlockPos> toPush = new ArrayList<>();

	public PistonStructureResolver(Level level, BlockPos pistonPos, Direction direction, boolean extending) {
		this.level = level; this.pistonPos = pistonPos; this.direction = direction; this.extending = extending;
	}

	/** Extending: the blocks in front, up to the first air; retracting: the block two ahead. False when one cannot move or more than 12. */
	public boolean m_60422_() {
		toPush.clear();
		BlockPos pos = pistonPos.m_5484_(direction, extending ? 1 : 2);
		// Ignores push reactions and sticky blocks; vanilla breaks fire-like blocks rather than
		// pushing them.
		for (BlockState state = level.m_8055_(pos); !state.isAir(); state = level.m_8055_(pos)) {
			if (state.m_60734_().defaultDestroyTime() < 0 || state.m_60713_(Blocks.OBSIDIAN) || state.m_60734_() instanceof EntityBlock) return false;
			toPush.add(pos);
			if (!extending) break;
			if (toPush.size() > 12) return false;
			pos = pos.m_121945_(direction);
		}
		return true;
	}

	public List<BlockPos> m_60436_() { return toPush; }
}
