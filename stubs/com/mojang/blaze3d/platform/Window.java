// Stand-in for the host: the game window (no real window; a non-zero handle so GLFW answers without one).
package com.mojang.blaze3d.platform;

public class Window {
	private final long handle = 1L;
	/**
	 * The size is fixed here, while the game's window recomputes it on resize.
	 */
	private final int guiScaledWidth = 427, guiScaledHeight = 240;

	public long m_85439_() { return handle; }
	public int getGuiScaledWidth() { return guiScaledWidth; }
	public int getGuiScaledHeight() { return guiScaledHeight; }
}
