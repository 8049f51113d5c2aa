// Stand-in for the host: the server is starting (also makes it the running server for the network stand-in).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ServerStartingEvent extends ServerLifecycleEvent {
	public ServerStartingEvent(MinecraftServer server) {
		super(server);
		ServerLifecycleHooks.setCurrentServer(server);
	}
}
