// Stand-in for the host: brigadier's Message (text of a command reply or error).
package com.mojang.brigadier;

public interface Message {
	String getString();
}
