// Stand-in for the host: the world's level data.
package net.minecraft.world.level.storage;

public interface WorldData {
	String m_5462_();
}
