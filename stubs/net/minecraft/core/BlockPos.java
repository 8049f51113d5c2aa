// Stand-in for the host: a block position, packed to a long as Minecraft does.
package net.minecraft.core;

public class BlockPos extends Vec3i {
	public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);
	private static final int BITS_XZ = 26, BITS_Y = 12, Z_OFFSET = BITS_Y, X_OFFSET = BITS_Y + BITS_XZ;
	private static final long MASK_XZ = (1L << BITS_XZ) - 1, MASK_Y = (1L << BITS_Y) - 1;

	public BlockPos(int x, int y, int z) { super(x, y, z); }

	public static long asLong(int x, int y, int z) {
		return ((x & MASK_XZ) << X_OFFSET) | ((y & MASK_Y)) | ((z & MASK_XZ) << Z_OFFSET);
	}
	public static int getX(long l) { return (int) (l << 64 - X_OFFSET - BITS_XZ >> 64 - BITS_XZ); }
	public static int getY(long l) { return (int) (l << 64 - BITS_Y >> 64 - BITS_Y); }
	public static int getZ(long l) { return (int) (l << 64 - Z_OFFSET - BITS_XZ >> 64 - BITS_XZ); }

	public static BlockPos m_122022_(long l) { return new BlockPos(getX(l), getY(l), getZ(l)); }
	public static BlockPos m_274561_(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
	public static BlockPos m_274446_(Position p) { return m_274561_(p.x(), p.y(), p.z()); }

	public long m_121878_() { return asLong(m_123341_(), m_123342_(), m_123343_()); }
	public BlockPos m_7949_() { return this; }

	public BlockPos m_7918_(int dx, int dy, int dz) {
		return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
	}
	public BlockPos m_7495_() { return m_5484_(Direction.DOWN, 1); }
	public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); }
	public BlockPos m_5484_(Direction d, int n) {
		return n == 0 ? this : new BlockPos(m_123341_() + d.getStepX() * n, m_123342_() + d.getStepY() * n, m_123343_() + d.getStepZ() * n);
	}

	@Override public String toString() { return "BlockPos{x=" + m_123341_() + ", y=" + m_123342_() + ", z=" + m_123343_() + "}"; }

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() { this(0, 0, 0); }
		public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

		public MutableBlockPos m_122178_(int x, int y, int z) { setX(x); setY(y); setZ(z); return this; }
		@Override public BlockPos m_7949_() { return new BlockPos(m_123341_(), m_123342_(), m_123343_()); }
		@Override public BlockPos m_7918_(int dx, int dy, int dz) { return super.m_7918_(dx, dy, dz).m_7949_(); }
		@Override public BlockPos m_5484_(Direction d, int n) { return super.m_5484_(d, n).m_7949_(); }
	}
}
