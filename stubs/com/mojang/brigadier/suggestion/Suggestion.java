// Stand-in for the host: brigadier's one suggestion (text replacing input[start, end)).
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;

import java.util.Objects;

public class Suggestion implements Comparable<Suggestion> {
	private final int start, end;
	private final String text;
	private final Message tooltip;

	public Suggestion(int start, int end, String text, Message tooltip) {
		this.start = start;
		this.end = end;
		this.text = text;
		this.tooltip = tooltip;
	}

	public int getStart() { return start; }
	public int getEnd() { return end; }
	public String getText() { return text; }

	/** The same suggestion widened to [from, to) of command. */
	public Suggestion expand(String command, int from, int to) {
		if (from == start && to == end)
			return this;
		return new Suggestion(from, to, command.substring(from, start) + text + command.substring(end, to), tooltip);
	}

	public int compareToIgnoreCase(Suggestion o) {
		return text.compareToIgnoreCase(o.text);
	}

	@Override
	public int compareTo(Suggestion o) {
		return text.compareTo(o.text);
	}

	@Override
	public boolean equals(Object o) {
		// Tooltip is left out of equality here, unlike brigadier, so suggestions differing only in
		// tooltip collapse into one in Suggestions.create.
		return o instanceof Suggestion s && s.start == start && s.end == end && s.text.equals(text);
	}

	@Override
	public int hashCode() {
		return Objects.hash(start, end, text);
	}

	@Override
	public String toString() {
		return text;
	}
}
