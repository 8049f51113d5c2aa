// Stand-in for the host: the build height of a level.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
	int m_141937_();
	int m_151558_();
	default boolean isOutsideBuildHeight(int y) { return y < m_141937_() || y >= m_151558_(); }
}
