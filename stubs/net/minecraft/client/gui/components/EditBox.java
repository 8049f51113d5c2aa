// Stand-in for the host: a one-line text field (value, cursor, max length, colour, grey suggestion).
package net.minecraft.client.gui.components;

import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";
	private int maxLength = 32, cursorPos, frame, textColor = 0xE0E0E0;
	@Nullable private String suggestion;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	public void m_94120_() { frame++; }
	public String m_94155_() { return value; }

	public void m_94144_(String text) {
		value = text.length() > maxLength ? text.substring(0, maxLength) : text;
		m_94192_(value.length());
	}

	public void m_94164_(String text) {
		StringBuilder allowed = new StringBuilder();
		for (char c : text.toCharArray()) if (isAllowed(c)) allowed.append(c);
		String s = allowed.substring(0, Math.min(allowed.length(), Math.max(0, maxLength - value.length())));
		value = new StringBuilder(value).insert(cursorPos, s).toString();
		cursorPos += s.length();
	}

	public void m_94192_(int pos) { cursorPos = Math.max(0, Math.min(pos, value.length())); }

	public void m_94199_(int length) {
		maxLength = length;
		if (value.length() > length) value = value.substring(0, length);
		cursorPos = Math.min(cursorPos, value.length());
	}

	public void m_94202_(int color) { textColor = color; }
	public int getTextColor() { return textColor; }
	public void m_94167_(@Nullable String suggestion) { this.suggestion = suggestion; }
	@Nullable public String getSuggestion() { return suggestion; }

	private boolean canConsumeInput() { return f_93624_ && m_93696_(); }
	private static boolean isAllowed(char c) { return c != '\u00a7' && c >= ' ' && c != 127; }

	/**
	 * Handles only the backspace, delete, arrow, home and end keys, with none of the selection,
	 * word-move or clipboard keys the game's field takes.
	 */
	@Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (!canConsumeInput()) return false;
		switch (keyCode) {
			case 259 -> deleteChars(-1);
			case 261 -> deleteChars(1);
			case 262 -> m_94192_(cursorPos + 1);
			case 263 -> m_94192_(cursorPos - 1);
			case 268 -> m_94192_(0);
			case 269 -> m_94192_(value.length());
			default -> { return false; }
		}
		return true;
	}

	private void deleteChars(int count) {
		int end = Math.max(0, Math.min(cursorPos + count, value.length())), from = Math.min(end, cursorPos), to = Math.max(end, cursorPos);
		if (from == to) return;
		value = new StringBuilder(value).delete(from, to).toString();
		m_94192_(from);
	}

	@Override public boolean charTyped(char c, int modifiers) {
		if (!canConsumeInput() || !isAllowed(c)) return false;
		m_94164_(Character.toString(c));
		return true;
	}

	/**
	 * Measures from the first character as if the text never scrolls, whereas the game's field
	 * counts from its scrolled display offset.
	 */
	@Override public void onClick(double mouseX, double mouseY) {
		m_94192_(font.plainSubstrByWidth(value, (int) Math.floor(mouseX) - m_252754_() - 4).length());
	}

	@Override protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		int tx = m_252754_() + 4, ty = m_252907_() + (height - 8) / 2;
		graphics.m_280509_(m_252754_() - 1, m_252907_() - 1, m_252754_() + width + 1, m_252907_() + height + 1, m_93696_() ? -1 : -6250336);
		graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + width, m_252907_() + height, 0xFF000000);
		if (!value.isEmpty()) tx = graphics.m_280488_(font, value, tx, ty, textColor);
		if (suggestion != null && cursorPos == value.length() && value.length() < maxLength) graphics.m_280488_(font, suggestion, tx - 1, ty, 0xFF808080);
		int cx = m_252754_() + 4 + font.width(value.substring(0, cursorPos));
		// The bar is drawn even at the end of the text, where the game's field draws an underscore
		// instead.
		if (m_93696_() && frame / 6 % 2 == 0) graphics.m_280509_(cx, ty - 1, cx + 1, ty + 10, 0xFFD0D0D0);
	}
}
