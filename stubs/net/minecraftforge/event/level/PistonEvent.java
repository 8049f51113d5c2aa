// Stand-in for the host: a piston is about to move (Pre is cancelable); the structure helper resolves what it pushes.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraftforge.eventbus.api.Cancelable;

public class PistonEvent extends BlockEvent {
	private final Level pistonLevel;
	private final Direction direction;

	public PistonEvent(Level level, BlockPos pos, Direction direction) {
		super(level, pos, level.m_8055_(pos));
		this.pistonLevel = level;
		this.direction = direction;
	}

	public Direction getDirection() { return direction; }

	public PistonStructureResolver getStructureHelper() { return new PistonStructureResolver(pistonLevel, getPos(), direction, true); }

	@Cancelable
	public static class Pre extends PistonEvent {
		public Pre(Level level, BlockPos pos, Direction direction) { super(level, pos, direction); }
	}
}
