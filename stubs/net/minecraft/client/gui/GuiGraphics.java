// Stand-in for the host: GUI drawing; every string drawn is recorded, shapes and scissors draw nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
	public final List<String> texts = new ArrayList<>();
	public final List<int[]> at = new ArrayList<>();

	public int m_280488_(Font font, String text, int x, int y, int color) {
		texts.add(text);
		at.add(new int[] {x, y});
		return x + font.width(text) + 1;
	}

	public int m_280430_(Font font, Component text, int x, int y, int color) { return m_280488_(font, text.getString(), x, y, color); }
	/**
	 * Ignores dropShadow, so the returned end x always carries the shadow's extra pixel, which the
	 * game adds only when a shadow is drawn.
	 */
	public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) { return m_280488_(font, text.getString(), x, y, color); }
	public void m_280509_(int x1, int y1, int x2, int y2, int argb) {}
	public void m_280637_(int x, int y, int width, int height, int argb) {}
	public void m_280588_(int x1, int y1, int x2, int y2) {}
	public void m_280618_() {}
}
