// Stand-in for the host: a piston is about to move (Pre is cancelable); the structure helper resolves what it pushes or pulls.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraftforge.eventbus.api.Cancelable;

public class PistonEvent extends BlockEvent {
	private final Level pistonLevel;
	private final Direction direction;
	private final PistonMoveType moveType;

	public PistonEvent(Level level, BlockPos pos, Direction direction, PistonMoveType moveType) {
		super(level, pos, level.m_8055_(pos));
		this.pistonLevel = level;
		this.direction = direction;
		this.moveType = moveType;
	}

	public Direction getDirection() { return direction; }

	public PistonMoveType getPistonMoveType() { return moveType; }

	public PistonStructureResolver getStructureHelper() { return new PistonStructureResolver(pistonLevel, getPos(), direction, moveType.isExtend); }

	public enum PistonMoveType {
		EXTEND(true), RETRACT(false);

		public final boolean isExtend;

		PistonMoveType(boolean isExtend) { this.isExtend = isExtend; }
	}

	@Cancelable
	public static class Pre extends PistonEvent {
		public Pre(Level level, BlockPos pos, Direction direction, PistonMoveType moveType) { super(level, pos, direction, moveType); }
	}
}
