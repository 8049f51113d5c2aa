// Stand-in for the host: the running MinecraftServer (set when ServerStartingEvent is created).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
	private static MinecraftServer currentServer;

	private ServerLifecycleHooks() {
	}

	public static MinecraftServer getCurrentServer() { return currentServer; }

	/** Plain: the host (or ServerStartingEvent) records the server that is starting; null when it is gone. */
	public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
