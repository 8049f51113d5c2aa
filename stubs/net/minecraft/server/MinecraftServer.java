// Stand-in for the host: the integrated server (world folder, overworld, commands, players, ticks).
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.Log;

public class MinecraftServer implements CommandSource {
	private final Path worldDir;
	private final WorldData worldData;
	private final Commands commands = new Commands();
	private final List<ServerPlayer> players = new ArrayList<>() {
		@Override public boolean add(ServerPlayer player) { return !contains(player) && super.add(player); }
	};
	private final ServerLevel overworld;

	public MinecraftServer(Path worldDir) {
		this.worldDir = worldDir;
		worldDir.toFile().mkdirs(); // the world folder exists while its server runs
		// The folder's name; the game reads the level name from the saved world settings.
		this.worldData = () -> worldDir.toAbsolutePath().normalize().getFileName().toString();
		this.overworld = new ServerLevel(this, Level.OVERWORLD);
	}

	public ServerLevel m_129783_() { return overworld; }
	public Path m_129843_(LevelResource resource) { return worldDir.resolve(resource.getId()).normalize(); }
	public Commands m_129892_() { return commands; }
	public Commands getCommands() { return commands; }
	public WorldData m_129910_() { return worldData; }
	public List<ServerPlayer> getPlayers() { return players; }
	/** The server console as a command source (permission 4, no entity). */
	public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, new Vec3(0, 0, 0), overworld, 4, "Server", this, null); }
	@Override public void sendSystemMessage(Component message) { Log.println(message.getString()); }

	/** One server tick: block entity tickers, entities, each player between its START and END tick events, then time. */
	public void tick() {
		ServerLevel level = overworld;
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
		// Block entities before entities, time last; the game's level moves time first and ticks
		// block entities after entities.
		level.tickBlockEntities();
		for (Entity entity : List.copyOf(level.getEntities()))
			if (!(entity instanceof Player) && !entity.isRemoved()) entity.tick();
		for (ServerPlayer player : List.copyOf(players)) {
			// Posted here around the tick; Forge posts them from inside the player's own tick.
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
			player.tick();
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
		level.tickTime();
	}
}
