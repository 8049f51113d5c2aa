// Stand-in for the host: a ray hit on a block face (or a miss).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
	private final Direction direction;
	private final BlockPos blockPos;
	private final boolean miss, inside;

	public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) { this(false, location, direction, pos, inside); }
	private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos pos, boolean inside) {
		super(location);
		this.miss = miss; this.direction = direction; this.blockPos = pos.m_7949_(); this.inside = inside;
	}

	public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) { return new BlockHitResult(true, location, direction, pos, false); }

	public BlockPos m_82425_() { return blockPos; }
	@Override public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
	@Override public String toString() { return (miss ? "miss " : "block ") + blockPos.m_123344_() + " " + direction + " at " + location; }
}
