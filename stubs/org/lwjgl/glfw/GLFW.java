// Stand-in for the host: the keyboard (a device); Shift is Minecraft's sneak key, so it is held while Dev sneaks.
package org.lwjgl.glfw;

import net.minecraft.client.Minecraft;

public final class GLFW {
	public static final int GLFW_RELEASE = 0, GLFW_PRESS = 1, GLFW_MOUSE_BUTTON_RIGHT = 1;
	public static final int GLFW_KEY_LEFT_SHIFT = 340, GLFW_KEY_RIGHT_SHIFT = 344;

	private GLFW() {}

	/** PRESS for a Shift key while the client player sneaks, else RELEASE. */
	public static int glfwGetKey(long window, int key) {
		boolean shift = key == GLFW_KEY_LEFT_SHIFT || key == GLFW_KEY_RIGHT_SHIFT;
		// Window ignored; non-Shift keys always read released.
		return shift && Minecraft.m_91087_().f_91074_ != null && Minecraft.m_91087_().f_91074_.m_6144_() ? GLFW_PRESS : GLFW_RELEASE;
	}
}
