// Stand-in for the host: the vanilla colour and format codes.
package net.minecraft;

import javax.annotation.Nullable;

/**
 * Vanilla has many more codes.
 */
public enum ChatFormatting {
	GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF), RED('c', 0xFF5555), YELLOW('e', 0xFFFF55),
	BOLD('l', null);

	public static final char PREFIX_CODE = '\u00a7';
	private final char code;
	@Nullable private final Integer color;

	ChatFormatting(char code, @Nullable Integer color) { this.code = code; this.color = color; }

	@Override public String toString() { return "" + PREFIX_CODE + code; }
}
