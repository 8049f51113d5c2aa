// Stand-in for the host: an axis-aligned box with a real ray clip.
package net.minecraft.world.phys;

import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.Direction;

public class AABB {
	private static final double EPSILON = 1.0E-7;
	public final double minX, minY, minZ, maxX, maxY, maxZ;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
		maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
	}

	public AABB m_82369_(Vec3 v) {
		return new AABB(minX + Math.min(v.f_82479_, 0), minY + Math.min(v.f_82480_, 0), minZ + Math.min(v.f_82481_, 0),
			maxX + Math.max(v.f_82479_, 0), maxY + Math.max(v.f_82480_, 0), maxZ + Math.max(v.f_82481_, 0));
	}
	public AABB m_82400_(double d) { return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d); }
	public boolean m_82393_(double x, double y, double z) { return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ; }
	public boolean intersects(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }

	// Where the segment from -> to enters this box (a start inside the box is no hit, as in Minecraft).
	public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
		double[] t = {1.0};
		return entry(from, to, t) == null ? Optional.empty() : Optional.of(at(from, to, t[0]));
	}

	private static Vec3 at(Vec3 from, Vec3 to, double t) {
		return new Vec3(from.f_82479_ + t * (to.f_82479_ - from.f_82479_), from.f_82480_ + t * (to.f_82480_ - from.f_82480_), from.f_82481_ + t * (to.f_82481_ - from.f_82481_));
	}

	// Slab test: the largest entry parameter over the three axes must lie in (0, t[0]) and not pass any exit; t[0] shrinks on a hit.
	@Nullable private Direction entry(Vec3 from, Vec3 to, double[] t) {
		double[] o = {from.f_82479_, from.f_82480_, from.f_82481_}, d = {to.f_82479_ - o[0], to.f_82480_ - o[1], to.f_82481_ - o[2]};
		double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
		Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
		double tEnter = Double.NEGATIVE_INFINITY, tExit = Double.POSITIVE_INFINITY;
		Direction face = null;
		for (int a = 0; a < 3; a++) {
			if (Math.abs(d[a]) < EPSILON) {
				if (o[a] < lo[a] - EPSILON || o[a] > hi[a] + EPSILON) return null;
				continue;
			}
			double t1 = (lo[a] - o[a]) / d[a], t2 = (hi[a] - o[a]) / d[a];
			Direction f = faces[a][d[a] > 0 ? 0 : 1];
			if (t1 > t2) { double s = t1; t1 = t2; t2 = s; }
			if (t1 > tEnter) { tEnter = t1; face = f; }
			tExit = Math.min(tExit, t2);
		}
		if (face == null || tEnter <= 0 || tEnter >= t[0] || tEnter > tExit + EPSILON) return null;
		t[0] = tEnter;
		return face;
	}

	@Override public boolean equals(Object o) {
		// Bounds are compared with ==, so 0.0 and -0.0 count as equal and a NaN bound never
		// matches; Minecraft compares each bound with Double.compare.
		return this == o || o instanceof AABB b && b.minX == minX && b.minY == minY && b.minZ == minZ && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ;
	}
	@Override public int hashCode() { return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ); }
	@Override public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
