// Stand-in for the host: who a server-to-client message goes to (one player, or every player of the running server).
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER", player -> List.of(player.get()));
	public static final PacketDistributor<Void> ALL = new PacketDistributor<>("ALL", none -> allPlayers());

	private final String name;
	private final Function<Supplier<T>, List<ServerPlayer>> targets;

	private PacketDistributor(String name, Function<Supplier<T>, List<ServerPlayer>> targets) {
		this.name = name;
		this.targets = targets;
	}

	public PacketTarget with(Supplier<T> input) { return new PacketTarget(name, () -> targets.apply(input)); }

	public PacketTarget noArg() { return new PacketTarget(name, () -> targets.apply(() -> null)); }

	private static List<ServerPlayer> allPlayers() {
		List<ServerPlayer> out = new ArrayList<>();
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		// No server means no players here; Forge's ALL fails without a server.
		if (server != null)
			for (Object p : server.getPlayers())
				if (p instanceof ServerPlayer sp) out.add(sp);
		return out;
	}

	public static class PacketTarget {
		private final String name;
		private final Supplier<List<ServerPlayer>> players;

		PacketTarget(String name, Supplier<List<ServerPlayer>> players) {
			this.name = name;
			this.players = players;
		}

		/** Plain: the players this target reaches now. */
		public List<ServerPlayer> players() { return players.get(); }

		@Override
		public String toString() { return name; }
	}
}
