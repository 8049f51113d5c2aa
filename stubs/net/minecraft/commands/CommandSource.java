// Stand-in for the host: where a command source's replies go (a player's chat, the server console).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
	/** Swallows every message (sources with nowhere to print). */
	CommandSource NULL = message -> {
	};

	void sendSystemMessage(Component message);
}
