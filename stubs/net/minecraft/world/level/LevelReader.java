// Stand-in for the host: a readable level; every chunk inside the world border counts as loaded.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends CollisionGetter {
	boolean m_5776_();

	@Deprecated
	default boolean m_46805_(BlockPos pos) { return m_6857_().m_61937_(pos); }
}
