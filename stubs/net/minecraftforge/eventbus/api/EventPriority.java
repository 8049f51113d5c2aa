// Stand-in for the host: handler order on an event bus (HIGHEST runs first).
package net.minecraftforge.eventbus.api;

public enum EventPriority {
	/**
	 * Forge also has HIGH and LOW; this stub lacks them.
	 */
	HIGHEST, NORMAL, LOWEST
}
