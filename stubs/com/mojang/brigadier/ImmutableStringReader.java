// Stand-in for the host: brigadier's read-only view of a command line and its cursor.
package com.mojang.brigadier;

public interface ImmutableStringReader {
	String getString();

	int getCursor();

	int getTotalLength();

	String getRemaining();

	boolean canRead(int length);

	boolean canRead();

	char peek();
}
