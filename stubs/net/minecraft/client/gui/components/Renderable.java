// Stand-in for the host: something drawn each frame.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
	void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
