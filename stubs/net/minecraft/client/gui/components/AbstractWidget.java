// Stand-in for the host: a GUI widget with bounds, a message, active/visible flags and focus.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
	public boolean f_93623_ = true, f_93624_ = true;
	protected int width, height;
	private final int x, y;
	private Component message;
	private boolean focused;

	public AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	@Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		if (f_93624_) renderWidget(graphics, mouseX, mouseY, partialTick);
	}

	protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

	/**
	 * No click sound is played here, unlike the game's widget, which plays the button sound
	 * through the sound manager on a hit.
	 */
	@Override public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (button != 0 || !m_5953_(mouseX, mouseY)) return false;
		onClick(mouseX, mouseY);
		return true;
	}

	public boolean m_5953_(double mouseX, double mouseY) {
		return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	public void onClick(double mouseX, double mouseY) {}
	public int m_252754_() { return x; }
	public int m_252907_() { return y; }
	public int m_5711_() { return width; }
	public int m_93694_() { return height; }
	public void m_93666_(Component message) { this.message = message; }
	public Component getMessage() { return message; }
	public boolean m_93696_() { return focused; }
	@Override public void setFocused(boolean focused) { this.focused = focused; }
}
