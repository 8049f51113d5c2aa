/*
 * Axis-aligned box of whole blocks, built from two corners in any order and tested against exact
 * positions.
 */
package net.mcreator.kirodemonsadventuretoolkit.zone;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/** A block box from min to max, both corners included. */
public record ZoneRegion(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    /**
     * Takes the smaller coordinate as min and the larger as max: corners (5, 70, -2) and (1, 64,
     * 3) give min (1, 64, -2) and max (5, 70, 3).
     */
    public static ZoneRegion between(BlockPos first, BlockPos second) {
        return new ZoneRegion(Math.min(first.m_123341_(), second.m_123341_()), Math.min(first.m_123342_(), second.m_123342_()),
                Math.min(first.m_123343_(), second.m_123343_()), Math.max(first.m_123341_(), second.m_123341_()),
                Math.max(first.m_123342_(), second.m_123342_()), Math.max(first.m_123343_(), second.m_123343_()));
    }

    /**
     * Each max gets +1 because a point is a real position: with maxX 5, x = 5.99 is inside and 6.0
     * is outside.
     */
    public boolean contains(Vec3 point) {
        return point.f_82479_ >= minX && point.f_82479_ < maxX + 1 && point.f_82480_ >= minY && point.f_82480_ < maxY + 1
                && point.f_82481_ >= minZ && point.f_82481_ < maxZ + 1;
    }
}
