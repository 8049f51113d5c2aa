// Stand-in for the host: network event with the Context a message handler receives.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
	public static class Context {
		@Nullable
		private final ServerPlayer sender;
		private boolean packetHandled;

		/** sender: the player who sent a client-to-server message; null for server-to-client. */
		public Context(@Nullable ServerPlayer sender) { this.sender = sender; }

		@Nullable
		public ServerPlayer getSender() { return sender; }

		/** The host is single-threaded: the work runs at once. */
		public CompletableFuture<Void> enqueueWork(Runnable work) {
			work.run();
			return CompletableFuture.completedFuture(null);
		}

		public void setPacketHandled(boolean handled) { packetHandled = handled; }
	}
}
