// Stand-in for the host: a GUI element holding children; input goes to the child clicked or focused.
package net.minecraft.client.gui.components.events;

import java.util.List;
import javax.annotation.Nullable;

public interface ContainerEventHandler extends GuiEventListener {
	List<? extends GuiEventListener> children();
	@Nullable GuiEventListener m_7222_();
	void m_7522_(@Nullable GuiEventListener listener);

	/**
	 * No dragging state is set here, unlike Minecraft, which also marks the container as dragging
	 * when a left click lands on a child.
	 */
	@Override default boolean m_6375_(double mouseX, double mouseY, int button) {
		for (GuiEventListener child : children())
			if (child.m_6375_(mouseX, mouseY, button)) {
				m_7522_(child);
				return true;
			}
		return false;
	}

	@Override default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		GuiEventListener focused = m_7222_();
		return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
	}

	@Override default boolean charTyped(char c, int modifiers) {
		GuiEventListener focused = m_7222_();
		return focused != null && focused.charTyped(c, modifiers);
	}

	@Override default void setFocused(boolean focused) {}
}
