// Stand-in for the host: the default font's character widths (advance in GUI pixels).
package net.minecraft.client.gui;

public class Font {
	public int width(char c) {
		if ("!',.:;i|".indexOf(c) >= 0) return 2;
		if ("`l".indexOf(c) >= 0) return 3;
		if (" It[]".indexOf(c) >= 0) return 4;
		if ("\"()*<>fk{}".indexOf(c) >= 0) return 5;
		return "@~".indexOf(c) >= 0 ? 7 : 6;
	}

	public int width(String text) {
		int w = 0;
		for (int i = 0; i < text.length(); i++) w += width(text.charAt(i));
		return w;
	}

	public String plainSubstrByWidth(String text, int maxWidth) {
		int w = 0, i = 0;
		for (; i < text.length() && (w += width(text.charAt(i))) <= maxWidth; i++);
		return text.substring(0, i);
	}
}
