// Stand-in for the host: render state switches (kept as state; nothing is drawn).
package com.mojang.blaze3d.systems;

public class RenderSystem {
	public static boolean blend, depthTest = true, depthMask = true;
	public static float lineWidth = 1.0F;

	public static void enableBlend() { blend = true; }
	public static void disableBlend() { blend = false; }
	/**
	 * This stub does nothing here, while the game sets alpha blending.
	 */
	public static void defaultBlendFunc() {}
	public static void enableDepthTest() { depthTest = true; }
	public static void disableDepthTest() { depthTest = false; }
	public static void depthMask(boolean mask) { depthMask = mask; }
	public static void lineWidth(float width) { lineWidth = width; }
}
