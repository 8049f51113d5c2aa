// Stand-in for the host: a GUI screen holding widgets; input goes to the widget clicked or focused.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Screen implements ContainerEventHandler, Renderable {
	protected final Component title;
	public final List<Renderable> renderables = new ArrayList<>();
	private final List<GuiEventListener> children = new ArrayList<>();
	@Nullable private GuiEventListener focused;
	protected Minecraft f_96541_;
	protected Font f_96547_;
	public int width, height;

	protected Screen(Component title) { this.title = title; }

	public Component getTitle() { return title; }

	public final void init(Minecraft minecraft, int width, int height) {
		this.f_96541_ = minecraft;
		this.f_96547_ = minecraft.font;
		this.width = width;
		this.height = height;
		renderables.clear();
		children.clear();
		focused = null;
		m_7856_();
	}

	protected void m_7856_() {}
	public void tick() {}
	public void removed() {}
	public void m_7379_() { f_96541_.setScreen(null); }

	protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
		renderables.add(widget);
		return m_7787_(widget);
	}

	protected <T extends GuiEventListener> T m_7787_(T widget) {
		children.add(widget);
		return widget;
	}

	@Override public List<? extends GuiEventListener> children() { return children; }
	@Override @Nullable public GuiEventListener m_7222_() { return focused; }

	@Override public void m_7522_(@Nullable GuiEventListener listener) {
		if (focused != null) focused.setFocused(false);
		if (listener != null) listener.setFocused(true);
		focused = listener;
	}

	@Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// Escape always closes here; Minecraft first asks shouldCloseOnEsc and also moves focus on
		// Tab and the arrow keys.
		if (keyCode != 256) return ContainerEventHandler.super.m_7933_(keyCode, scanCode, modifiers);
		m_7379_();
		return true;
	}

	@Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		for (Renderable renderable : renderables) renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	/**
	 * One flat colour fills the screen here, whether or not a level is loaded; Minecraft draws a
	 * vertical gradient over a level and a textured backdrop without one.
	 */
	public void m_280273_(GuiGraphics graphics) { graphics.m_280509_(0, 0, width, height, 0xC0101010); }
}
