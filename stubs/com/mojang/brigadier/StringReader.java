// Stand-in for the host: brigadier's cursor over a command line (words, quoted strings, numbers, booleans).
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Only int, string and boolean reads exist here; brigadier's StringReader also reads long, float,
 * double and quoted strings, expects characters and skips whitespace.
 */
public class StringReader implements ImmutableStringReader {
	private final String string;
	private int cursor;

	public StringReader(String string) {
		this.string = string;
	}

	public StringReader(StringReader other) {
		this.string = other.string;
		this.cursor = other.cursor;
	}

	@Override public String getString() { return string; }
	@Override public int getCursor() { return cursor; }
	public void setCursor(int cursor) { this.cursor = cursor; }
	@Override public int getTotalLength() { return string.length(); }
	@Override public String getRemaining() { return string.substring(cursor); }
	@Override public boolean canRead(int length) { return cursor + length <= string.length(); }
	@Override public boolean canRead() { return canRead(1); }
	@Override public char peek() { return string.charAt(cursor); }
	public char read() { return string.charAt(cursor++); }
	public void skip() { cursor++; }

	public static boolean isAllowedNumber(char c) {
		return c >= '0' && c <= '9' || c == '.' || c == '-';
	}

	public static boolean isQuotedStringStart(char c) {
		return c == '"' || c == '\'';
	}

	public static boolean isAllowedInUnquotedString(char c) {
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
	}

	public int readInt() throws CommandSyntaxException {
		int start = cursor;
		while (canRead() && isAllowedNumber(peek()))
			skip();
		String number = string.substring(start, cursor);
		if (number.isEmpty())
			throw BuiltInExceptions.READER_EXPECTED_INT.createWithContext(this);
		try {
			return Integer.parseInt(number);
		} catch (NumberFormatException e) {
			cursor = start;
			throw BuiltInExceptions.READER_INVALID_INT.createWithContext(this, number);
		}
	}

	public String readUnquotedString() {
		int start = cursor;
		while (canRead() && isAllowedInUnquotedString(peek()))
			skip();
		return string.substring(start, cursor);
	}

	public String readStringUntil(char terminator) throws CommandSyntaxException {
		StringBuilder result = new StringBuilder();
		boolean escaped = false;
		while (canRead()) {
			char c = read();
			if (escaped) {
				if (c != terminator && c != '\\') {
					cursor--;
					throw BuiltInExceptions.READER_INVALID_ESCAPE.createWithContext(this, String.valueOf(c));
				}
				result.append(c);
				escaped = false;
			} else if (c == '\\') {
				escaped = true;
			} else if (c == terminator) {
				return result.toString();
			} else {
				result.append(c);
			}
		}
		throw BuiltInExceptions.READER_EXPECTED_END_OF_QUOTE.createWithContext(this);
	}

	public String readString() throws CommandSyntaxException {
		if (!canRead())
			return "";
		char next = peek();
		if (isQuotedStringStart(next)) {
			skip();
			return readStringUntil(next);
		}
		return readUnquotedString();
	}

	public boolean readBoolean() throws CommandSyntaxException {
		int start = cursor;
		String value = readString();
		if (value.isEmpty())
			throw BuiltInExceptions.READER_EXPECTED_BOOL.createWithContext(this);
		if (value.equals("true"))
			return true;
		if (value.equals("false"))
			return false;
		cursor = start;
		throw BuiltInExceptions.READER_INVALID_BOOL.createWithContext(this, value);
	}
}
