// Stand-in for the host: a player's server connection; packets sent to the player are recorded and printed.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.Log;

public class ServerGamePacketListenerImpl {
	public final MinecraftServer server;
	public final Connection connection;
	public final ServerPlayer player;
	/** Every packet sent to this player, in order. */
	public final List<Packet<?>> sent = new ArrayList<>();
	/** True for the player whose client is this JVM's Minecraft. */
	public boolean local;

	public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
		this.server = server; this.connection = connection; this.player = player;
	}

	public void m_9829_(Packet<?> packet) {
		sent.add(packet);
		Log.println("[packet to " + player.getName().getString() + "] " + packet);
	}

	public void m_9774_(double x, double y, double z, float yRot, float xRot) {
		// Moves at once, whereas Minecraft sends a position packet and awaits confirmation.
		player.moveTo(x, y, z, yRot, xRot);
		Log.println("[teleport] " + player.getName().getString() + " to " + x + " " + y + " " + z);
	}
}
