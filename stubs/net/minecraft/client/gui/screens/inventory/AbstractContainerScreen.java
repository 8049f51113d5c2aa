// Stand-in for the host: a screen over a container menu, centred by its image size.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	protected int f_97726_ = 176, f_97727_ = 166, f_97735_, f_97736_;
	protected final T f_97732_;

	public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
		super(title);
		this.f_97732_ = menu;
	}

	@Override protected void m_7856_() {
		f_97735_ = (width - f_97726_) / 2;
		f_97736_ = (height - f_97727_) / 2;
	}

	@Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_7286_(graphics, partialTick, mouseX, mouseY);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		m_280003_(graphics, mouseX, mouseY);
	}

	protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

	/**
	 * The title is drawn at 8, 6 in screen coordinates here; Minecraft shifts the labels by the
	 * screen's left and top edges and also draws the inventory label.
	 */
	protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) { graphics.m_280614_(f_96547_, title, 8, 6, 0x404040, false); }

	protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {}

	protected void m_181908_() {
		for (GuiEventListener child : children()) if (child instanceof EditBox box) box.m_94120_();
	}

	@Override public void tick() { m_181908_(); }

	@Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (!super.m_7933_(keyCode, scanCode, modifiers) && f_96541_.f_91066_.f_92092_.isActiveAndMatches(InputConstants.m_84827_(keyCode, scanCode)))
			m_7379_();
		return true;
	}

	@Override public void m_7379_() {
		if (f_96541_.f_91074_ != null) f_96541_.f_91074_.m_6915_();
		super.m_7379_();
	}
}
