// Stand-in for the host: the server is stopping.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppingEvent extends ServerLifecycleEvent {
	public ServerStoppingEvent(MinecraftServer server) { super(server); }
}
