// Stand-in for the host: a block getter with a world border.
package net.minecraft.world.level;

import net.minecraft.world.level.border.WorldBorder;

public interface CollisionGetter extends BlockGetter {
	WorldBorder m_6857_();
}
