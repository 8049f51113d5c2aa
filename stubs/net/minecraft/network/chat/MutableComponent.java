// Stand-in for the host: a component with styles; translations resolve through Language with %s / %1$s args.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
	@Nullable private final String literal, key;
	private final Object[] args;
	private final List<ChatFormatting> styles = new ArrayList<>();

	MutableComponent(@Nullable String literal, @Nullable String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }

	public MutableComponent m_130940_(ChatFormatting style) { styles.add(style); return this; }

	@Override public String getString() {
		if (literal != null) return literal;
		String format = Language.getInstance().getOrDefault(key);
		try { return format(format); } catch (IllegalArgumentException e) { return format; }
	}

	private String format(String format) {
		StringBuilder out = new StringBuilder();
		Matcher m = FORMAT.matcher(format);
		int next = 0, pos = 0;
		while (m.find(pos)) {
			out.append(format, pos, m.start());
			String type = m.group(2);
			if ("%".equals(type) && m.group(1) == null) out.append('%');
			else if ("s".equals(type)) {
				int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
				if (i < 0 || i >= args.length) throw new IllegalArgumentException("Invalid index " + i + " in " + format);
				Object a = args[i];
				out.append(a instanceof Component c ? c.getString() : String.valueOf(a));
			} else throw new IllegalArgumentException("Unsupported format '" + m.group() + "' in " + format);
			pos = m.end();
		}
		return out.append(format.substring(pos)).toString();
	}

	/**
	 * Gives the resolved text, whereas Minecraft's toString gives a debug description of contents,
	 * siblings and style.
	 */
	@Override public String toString() { return getString(); }
}
