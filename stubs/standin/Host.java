// Stand-in for the host: boot, the server and client of one JVM, and the console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.level.PistonEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Host {
	public static final UUID DEV_UUID = UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8));
	static final String SAVE_FILE = "standin_world.dat";
	private static boolean booted;
	private static String bootLog = "";
	private static Host current;

	private final Path worldDir;
	private MinecraftServer server;
	private ServerPlayer dev;
	private Minecraft minecraft;
	private int spawned;

	private Host(Path worldDir) { this.worldDir = worldDir; }

	public MinecraftServer server() { return server; }
	public ServerPlayer dev() { return dev; }
	public Minecraft minecraft() { return minecraft; }
	/** What loading the mod printed. */
	public static String bootLog() { return bootLog; }

	public static void main(String[] args) throws IOException {
		Host host = start(Paths.get(System.getProperty("standin.world", "run/world")));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; host.server != null && (line = in.readLine()) != null;) {
			Log.println("> " + line);
			host.line(line);
		}
		if (host.server != null)
			host.stopServer();
	}

	/** Boots the mod once per JVM and starts a server on the world folder (stopping the one running before). */
	public static synchronized Host start(Path worldDir) {
		if (!booted) {
			booted = true;
			ModLoader.load();
			bootLog = Log.take();
		}
		if (current != null && current.server != null)
			current.stopServer();
		current = new Host(worldDir);
		current.startServer();
		return current;
	}

	/** Runs console lines, each echoed as "> line", and returns what was printed (Log.take()). */
	public String run(String... lines) {
		for (String line : lines) {
			Log.println("> " + line);
			line(line);
		}
		return Log.take();
	}

	// ---- server start and stop ----

	private void startServer() {
		server = new MinecraftServer(worldDir);
		ServerLevel level = server.m_129783_();
		minecraft = Minecraft.m_91087_();
		ClientLevel clientLevel = new ClientLevel(level);
		level.clientMirror = clientLevel;
		minecraft.f_91073_ = clientLevel;
		minecraft.f_91077_ = null;
		CompoundTag saved = loadWorld(level);
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
		MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
		MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
		dev = new ServerPlayer(server, level, "Dev", DEV_UUID);
		dev.permissionLevel = 4;
		dev.f_8906_.local = true;
		dev.setGameMode(false);
		dev.setPos(0.5, 64.0, 0.5); // a new player joins at the world spawn
		restorePlayer(dev, saved);
		join(level, dev);
		LocalPlayer player = new LocalPlayer(clientLevel, DEV_UUID);
		clientLevel.addFreshEntity(player);
		minecraft.f_91074_ = player;
		syncClient();
		Log.println("[server] started world " + server.m_129910_().m_5462_() + ", Dev logged in");
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(dev));
	}

	private void stopServer() {
		ServerLevel level = server.m_129783_();
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(dev));
		MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
		if (minecraft.f_91073_ != null)
			removeBlockEntities(minecraft.f_91073_);
		removeBlockEntities(level);
		save();
		if (minecraft.screen != null)
			minecraft.setScreen(null);
		level.clientMirror = null;
		minecraft.f_91073_ = null;
		minecraft.f_91074_ = null;
		minecraft.f_91077_ = null;
		ServerLifecycleHooks.setCurrentServer(null);
		server = null;
		dev = null;
		Log.println("[server] stopped");
	}

	private static void join(ServerLevel level, ServerPlayer p) {
		if (!level.getEntities().contains(p))
			level.addFreshEntity(p);
		if (!p.getServer().getPlayers().contains(p))
			p.getServer().getPlayers().add(p);
	}

	private static void removeBlockEntities(Level level) {
		for (BlockPos pos : new ArrayList<>(level.nonAirBlocks().keySet())) {
			BlockEntity be = level.m_7702_(pos);
			if (be != null && !be.m_58901_())
				be.m_7651_();
		}
	}

	// ---- the world save: blocks, block entities, players (own small format through NbtIo) ----

	private File saveFile() { return worldDir.resolve(SAVE_FILE).toFile(); }

	private void save() {
		ServerLevel level = server.m_129783_();
		level.m_8895_().save();
		CompoundTag root = new CompoundTag();
		ListTag blocks = new ListTag(), blockEntities = new ListTag(), players = new ListTag();
		for (Map.Entry<BlockPos, BlockState> e : level.nonAirBlocks().entrySet()) {
			CompoundTag b = new CompoundTag();
			b.m_128356_("pos", e.getKey().m_121878_());
			// Only the block id is written, unlike Minecraft's saves, so on load each block comes
			// back in its default state and properties such as a piston's facing are lost.
			b.m_128359_("id", BuiltInRegistries.f_256975_.m_7981_(e.getValue().m_60734_()).toString());
			blocks.add(b);
			BlockEntity be = level.m_7702_(e.getKey());
			if (be != null) {
				CompoundTag t = new CompoundTag();
				t.m_128356_("pos", e.getKey().m_121878_());
				t.m_128365_("data", be.saveWithId());
				blockEntities.add(t);
			}
		}
		for (ServerPlayer p : server.getPlayers()) {
			CompoundTag t = new CompoundTag();
			t.m_128359_("uuid", p.m_20148_().toString());
			t.m_128347_("x", p.m_20185_());
			t.m_128347_("y", p.m_20186_());
			t.m_128347_("z", p.m_20189_());
			t.m_128350_("yRot", p.m_146908_());
			t.m_128350_("xRot", p.m_146909_());
			t.m_128379_("creative", p.m_7500_());
			// Unlike Minecraft's player data, only position, rotation, game mode and persistent
			// data are kept; the inventory, and so the held item, is not saved.
			t.m_128365_("data", p.getPersistentData().copy());
			players.add(t);
		}
		root.m_128365_("blocks", blocks);
		root.m_128365_("blockEntities", blockEntities);
		root.m_128365_("players", players);
		root.m_128356_("dayTime", level.m_46468_());
		root.m_128356_("gameTime", level.m_46467_());
		try {
			NbtIo.write(root, saveFile());
		} catch (IOException e) {
			Log.println("[error] cannot save the world: " + e.getMessage());
		}
	}

	private CompoundTag loadWorld(ServerLevel level) {
		CompoundTag root;
		try {
			root = NbtIo.read(saveFile());
		} catch (IOException e) {
			Log.println("[error] cannot read the world: " + e.getMessage());
			root = null;
		}
		if (root == null)
			return new CompoundTag();
		for (Tag t : root.m_128437_("blocks", Tag.TAG_COMPOUND)) {
			CompoundTag b = (CompoundTag) t;
			ResourceLocation id = ResourceLocation.m_135820_(b.m_128461_("id"));
			if (id != null && BuiltInRegistries.f_256975_.m_7804_(id))
				level.m_7731_(BlockPos.m_122022_(b.m_128454_("pos")), BuiltInRegistries.f_256975_.m_7745_(id).m_49966_(), 3);
		}
		for (Tag t : root.m_128437_("blockEntities", Tag.TAG_COMPOUND)) {
			CompoundTag b = (CompoundTag) t;
			BlockPos pos = BlockPos.m_122022_(b.m_128454_("pos"));
			BlockEntity be = level.m_7702_(pos);
			if (be != null) {
				be.m_142466_(b.getCompound("data"));
				BlockState state = level.m_8055_(pos);
				level.m_7260_(pos, state, state, 3);
			}
		}
		level.setDayTime(root.m_128454_("dayTime"));
		level.setGameTime(root.m_128454_("gameTime"));
		return root;
	}

	private static void restorePlayer(ServerPlayer p, CompoundTag saved) {
		for (Tag t : saved.m_128437_("players", Tag.TAG_COMPOUND)) {
			CompoundTag s = (CompoundTag) t;
			if (!s.m_128461_("uuid").equals(p.m_20148_().toString()))
				continue;
			p.setPos(s.m_128459_("x"), s.m_128459_("y"), s.m_128459_("z"));
			p.setRot(s.m_128457_("yRot"), s.m_128457_("xRot"));
			p.setGameMode(s.m_128471_("creative"));
			CompoundTag data = s.getCompound("data");
			for (String k : data.getAllKeys())
				p.getPersistentData().m_128365_(k, data.get(k).copy());
		}
	}

	// ---- ticks and the client ----

	private void tick() {
		// Unlike Minecraft, where server and client tick on separate threads, the server tick, the
		// client sync and the client tick run one after the other here.
		server.tick();
		syncClient();
		minecraft.tick();
	}

	/** Keeps the client player equal to Dev: position, rotation, held item, sneaking, game mode. */
	private void syncClient() {
		// Minecraft gives the client these values through packets; here they are copied straight
		// from Dev at each call.
		LocalPlayer p = minecraft.f_91074_;
		if (p == null || dev == null)
			return;
		p.setPos(dev.m_20185_(), dev.m_20186_(), dev.m_20189_());
		p.setRot(dev.m_146908_(), dev.m_146909_());
		p.setShiftKeyDown(dev.m_6144_());
		if (p.m_7500_() != dev.m_7500_())
			p.setGameMode(dev.m_7500_());
		ItemStack held = dev.m_21205_();
		// Only the item kind is compared and copied: the client's stack has a count of one and
		// none of the server stack's tags, so a change of count or tags alone never reaches the
		// client.
		if (p.m_21205_().m_41720_() != held.m_41720_())
			p.setItemInHand(InteractionHand.MAIN_HAND, held.m_41619_() ? ItemStack.f_41583_ : new ItemStack(held.m_41720_()));
	}

	// ---- the console ----

	/** Runs one console line. */
	public void line(String line) {
		if (server == null) {
			Log.println("[error] the server is stopped");
			return;
		}
		String trimmed = line.strip();
		if (trimmed.isEmpty() || trimmed.startsWith("#"))
			return;
		try {
			if (trimmed.startsWith("/")) {
				// Commands run straight on the server with Dev's source; in Minecraft the client
				// sends them to the server as a command packet.
				server.getCommands().m_230957_(dev.m_20203_(), trimmed);
				syncClient();
				return;
			}
			String[] a = trimmed.split("\\s+");
			String rest = line.stripLeading().substring(a[0].length());
			rest = rest.isEmpty() ? rest : rest.substring(1);
			if (!console(a, rest))
				Log.println("[error] unknown: " + trimmed + " (try /<command>, suggest, tick, time, mode, op, sneak, hold, tp, look, set, break, place,"
						+ " use, release, spawn, attack, interact, explode, push, teleport, throw, shoot, screen, type, click, key, close, render, save,"
						+ " restart, quit)");
			if (server != null)
				syncClient();
		} catch (NumberFormatException e) {
			Log.println("[error] not a number in: " + trimmed);
		} catch (RuntimeException e) {
			Log.println("[error] " + e);
			e.printStackTrace();
		}
	}

	private boolean console(String[] a, String rest) {
		ServerLevel level = server.m_129783_();
		switch (a[0]) {
			case "suggest" -> {
				String input = rest.startsWith("/") ? rest.substring(1) : rest;
				List<String> s = server.getCommands().getDispatcher().suggest(input, dev.m_20203_());
				Log.println(s.isEmpty() ? "no suggestions" : "suggestions: " + String.join(", ", s));
			}
			case "tick" -> {
				int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
				for (int i = 0; i < n && server != null; i++)
					tick();
			}
			case "time" -> {
				if (a.length != 2) return usage("time <daytime>");
				level.setDayTime(Long.parseLong(a[1]));
				Log.println("day time " + level.m_46468_());
			}
			case "mode" -> {
				if (a.length != 2 || !a[1].matches("creative|survival")) return usage("mode creative|survival");
				dev.setGameMode(a[1].equals("creative"));
				Log.println("Dev is in " + a[1] + " mode");
			}
			case "op" -> {
				if (a.length != 2 || !a[1].matches("on|off")) return usage("op on|off");
				dev.permissionLevel = a[1].equals("on") ? 4 : 0;
				Log.println("Dev permission level " + dev.permissionLevel);
			}
			case "sneak" -> {
				if (a.length != 2 || !a[1].matches("on|off")) return usage("sneak on|off");
				dev.setShiftKeyDown(a[1].equals("on"));
				Log.println("Dev " + (dev.m_6144_() ? "sneaks" : "stands"));
			}
			case "hold" -> {
				if (a.length != 2) return usage("hold <item id>");
				ResourceLocation id = ResourceLocation.m_135820_(a[1]);
				if (id == null || !BuiltInRegistries.ITEM.m_7804_(id)) {
					Log.println("[error] unknown item: " + a[1]);
					return true;
				}
				Item item = BuiltInRegistries.ITEM.m_7745_(id);
				dev.setItemInHand(InteractionHand.MAIN_HAND, id.toString().equals("minecraft:air") ? ItemStack.f_41583_ : new ItemStack(item));
				syncClient();
				Log.println("Dev holds " + id);
			}
			case "tp" -> {
				if (a.length != 4) return usage("tp <x> <y> <z>");
				dev.setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
				syncClient();
				printAt(dev, "Dev");
			}
			case "look" -> {
				if (a.length != 4) return usage("look <x> <y> <z>");
				look(pos(a, 1));
			}
			case "set" -> {
				if (a.length != 5) return usage("set <x> <y> <z> <block id>");
				Block block = block(a[4]);
				if (block == null) return true;
				BlockPos pos = pos(a, 1);
				level.m_7731_(pos, block.m_49966_(), 3);
				Log.println("set " + pos.m_123344_() + " to " + a[4]);
			}
			case "break" -> {
				if (a.length != 4) return usage("break <x> <y> <z>");
				breakBlock(pos(a, 1));
			}
			case "place" -> {
				if (a.length != 5) return usage("place <x> <y> <z> <block id>");
				Block block = block(a[4]);
				if (block != null)
					place(pos(a, 1), block);
			}
			case "use" -> {
				if (a.length != 4) return usage("use <x> <y> <z>");
				use(pos(a, 1));
			}
			case "release" -> MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(1, GLFW.GLFW_RELEASE, 0));
			case "spawn" -> {
				if (a.length != 5) return usage("spawn <entity id> <x> <y> <z>");
				spawn(a[1], centred(a[2]), Double.parseDouble(a[3]), centred(a[4]));
			}
			case "attack" -> {
				if (a.length != 2) return usage("attack <n>");
				Entity target = entity(a[1]);
				if (target != null)
					attack(target);
			}
			case "interact" -> {
				if (a.length != 2) return usage("interact <n>");
				Entity target = entity(a[1]);
				if (target != null)
					interact(target);
			}
			case "explode" -> {
				if (a.length != 5) return usage("explode <x> <y> <z> <radius>");
				explode(pos(a, 1), Double.parseDouble(a[4]));
			}
			case "push" -> {
				Direction dir = a.length == 5 ? direction(a[4]) : null;
				if (dir == null) return usage("push <x> <y> <z> <direction>");
				push(pos(a, 1), dir);
			}
			case "teleport" -> {
				if (a.length != 5) return usage("teleport <Dev|n> <x> <y> <z>");
				Entity target = a[1].equals("Dev") ? dev : entity(a[1]);
				if (target != null)
					teleport(target, centred(a[2]), Double.parseDouble(a[3]), centred(a[4]));
			}
			case "throw" -> {
				if (a.length != 4) return usage("throw <x> <y> <z>");
				throwPearl(pos(a, 1));
			}
			case "shoot" -> {
				if (a.length == 4) {
					BlockPos p = pos(a, 1);
					shoot(new BlockHitResult(Vec3.m_82512_(p), face(p, dev), p, false), p.m_123344_());
				} else if (a.length != 2) {
					return usage("shoot <x> <y> <z> | shoot <n>");
				} else {
					Entity target = entity(a[1]);
					if (target != null)
						shoot(new EntityHitResult(target), "#" + target.getId() + " " + target.getName().getString());
				}
			}
			case "screen" -> screen();
			case "type" -> {
				if (a.length < 3) return usage("type <n> <text>");
				String text = rest.stripLeading().substring(a[1].length());
				type(a[1], text.isEmpty() ? text : text.substring(1));
			}
			case "click" -> {
				if (a.length != 2 && a.length != 3) return usage("click <n> | click <x> <y>");
				if (a.length == 3 && openScreen() != null)
					Log.println("click at " + a[1] + " " + a[2] + (minecraft.screen.m_6375_(Integer.parseInt(a[1]), Integer.parseInt(a[2]), 0) ? "" : ": not handled"));
				else if (a.length == 2)
					click(a[1]);
			}
			case "key" -> {
				if (a.length != 2) return usage("key <code>");
				Screen s = openScreen();
				if (s != null)
					Log.println("key " + a[1] + (s.m_7933_(Integer.parseInt(a[1]), 0, 0) ? " handled" : " not handled"));
			}
			case "close" -> {
				Screen s = openScreen();
				if (s != null) {
					s.m_7379_();
					if (minecraft.screen == s)
						minecraft.setScreen(null);
					Log.println("screen closed");
				}
			}
			case "render" -> render();
			case "save" -> {
				save();
				Log.println("saved " + worldDir);
			}
			case "restart" -> {
				stopServer();
				startServer();
			}
			case "quit" -> stopServer();
			default -> { return false; }
		}
		return true;
	}

	private static boolean usage(String u) {
		Log.println("[error] usage: " + u);
		return true;
	}

	/** As /summon: a whole x or z is the centre of its block. */
	private static double centred(String s) {
		return Double.parseDouble(s) + (s.contains(".") ? 0 : 0.5);
	}

	private static BlockPos pos(String[] a, int i) {
		return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
	}

	private static Block block(String s) {
		ResourceLocation id = ResourceLocation.m_135820_(s);
		if (id == null || !BuiltInRegistries.f_256975_.m_7804_(id)) {
			Log.println("[error] unknown block: " + s);
			return null;
		}
		return BuiltInRegistries.f_256975_.m_7745_(id);
	}

	private static Direction direction(String name) {
		for (Direction d : Direction.values())
			if (d.getName().equals(name))
				return d;
		return null;
	}

	private static String id(BlockState state) {
		return String.valueOf(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()));
	}

	/** The face of the block at pos that looks towards the player's eyes. */
	private static Direction face(BlockPos pos, Player p) {
		// Minecraft takes the face the look ray hits; here it is the face on the axis where the
		// eyes lie farthest from the block centre, with ties going to up or down, then to east or
		// west.
		Vec3 d = p.m_146892_().m_82546_(Vec3.m_82512_(pos));
		double ax = Math.abs(d.f_82479_), ay = Math.abs(d.f_82480_), az = Math.abs(d.f_82481_);
		if (ay >= ax && ay >= az) return d.f_82480_ >= 0 ? Direction.UP : Direction.DOWN;
		if (ax >= az) return d.f_82479_ >= 0 ? Direction.EAST : Direction.WEST;
		return d.f_82481_ >= 0 ? Direction.SOUTH : Direction.NORTH;
	}

	private void look(BlockPos pos) {
		dev.lookAt(Vec3.m_82512_(pos));
		syncClient();
		LocalPlayer p = minecraft.f_91074_;
		HitResult hit = p.m_19907_(p.m_7500_() ? 5.0D : 4.5D, 1.0F, false);
		minecraft.f_91077_ = hit;
		if (hit instanceof BlockHitResult b && hit.m_6662_() == HitResult.Type.BLOCK)
			Log.println("Dev looks at " + b.m_82425_().m_123344_() + " (" + id(minecraft.f_91073_.m_8055_(b.m_82425_())) + ")");
		else
			Log.println("Dev looks at nothing");
	}

	private void breakBlock(BlockPos pos) {
		ServerLevel level = server.m_129783_();
		if (level.m_8055_(pos).m_60734_() == Blocks.f_50016_) {
			Log.println("break " + pos.m_123344_() + ": nothing there");
			return;
		}
		LocalPlayer client = minecraft.f_91074_;
		PlayerInteractEvent.LeftClickBlock c = new PlayerInteractEvent.LeftClickBlock(client, pos, face(pos, client));
		boolean clientCancelled = MinecraftForge.EVENT_BUS.post(c);
		// As Forge: the client sends START_DESTROY_BLOCK to the server even when its own event was cancelled
		PlayerInteractEvent.LeftClickBlock s = new PlayerInteractEvent.LeftClickBlock(dev, pos, face(pos, dev));
		if (MinecraftForge.EVENT_BUS.post(s) || clientCancelled) {
			Log.println("break " + pos.m_123344_() + ": cancelled on the " + (s.isCanceled() ? "server" : "client"));
			return;
		}
		BlockState state = level.m_8055_(pos);
		if (!dev.m_150110_().f_35937_ && state.m_60734_().defaultDestroyTime() < 0) {
			Log.println("break " + pos.m_123344_() + ": unbreakable in survival");
			return;
		}
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, dev))) {
			Log.println("break " + pos.m_123344_() + ": cancelled");
			return;
		}
		// Unlike survival Minecraft, the block goes at once, with no mining time, no tool check
		// and no drops.
		level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
		Log.println("broke " + id(state) + " at " + pos.m_123344_());
	}

	private void place(BlockPos pos, Block block) {
		ServerLevel level = server.m_129783_();
		BlockState old = level.m_8055_(pos), state = block.m_49966_();
		// Unlike a player's placement in Minecraft, the block is set directly: the held item is
		// neither used nor taken, and no placement rules are checked.
		level.m_7731_(pos, state, 3);
		block.m_6402_(level, pos, state, dev, new ItemStack(block));
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, dev))) {
			level.m_7731_(pos, old, 3);
			Log.println("place " + pos.m_123344_() + ": cancelled");
			return;
		}
		Log.println("placed " + id(state) + " at " + pos.m_123344_());
		// As Minecraft's setBlock: the new block notifies its neighbours
		MinecraftForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(level, pos, state));
		if (level.m_8055_(pos) != state)
			Log.println(pos.m_123344_() + " is now " + id(level.m_8055_(pos)));
	}

	private void use(BlockPos pos) {
		String client = useOn(minecraft.f_91074_, minecraft.f_91073_, pos);
		String server = useOn(dev, this.server.m_129783_(), pos);
		Log.println("use " + pos.m_123344_() + ": client " + client + ", server " + server);
	}

	/** One side of a right click on a block: RightClickBlock, then the block's use, then the held item's useOn. */
	private static String useOn(Player p, Level level, BlockPos pos) {
		InteractionHand hand = InteractionHand.MAIN_HAND;
		BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), face(pos, p), pos, false);
		PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(p, hand, pos, hit);
		if (MinecraftForge.EVENT_BUS.post(event))
			return "cancelled";
		ItemStack stack = p.m_21120_(hand);
		boolean holding = !p.m_21205_().m_41619_() || !p.m_21120_(InteractionHand.OFF_HAND).m_41619_();
		if (event.getUseBlock() == Event.Result.ALLOW || event.getUseBlock() != Event.Result.DENY && !(p.m_6144_() && holding)) {
			BlockState state = level.m_8055_(pos);
			InteractionResult r = state.m_60734_().m_6227_(state, level, pos, p, hand, hit);
			if (consumes(r))
				return "block " + r;
		}
		if (event.getUseItem() == Event.Result.ALLOW || !stack.m_41619_() && event.getUseItem() != Event.Result.DENY)
			return "item " + stack.m_41720_().m_6225_(new UseOnContext(p, hand, hit));
		return InteractionResult.PASS.toString();
	}

	private static boolean consumes(InteractionResult r) {
		return r.name().startsWith("SUCCESS") || r.name().startsWith("CONSUME");
	}

	private void spawn(String type, double x, double y, double z) {
		ServerLevel level = server.m_129783_();
		ResourceLocation id = ResourceLocation.m_135820_(type);
		if (id == null || !BuiltInRegistries.f_256780_.m_7804_(id)) {
			Log.println("[error] unknown entity: " + type);
			return;
		}
		Entity e;
		if (id.toString().equals("minecraft:player")) {
			ServerPlayer p = new ServerPlayer(server, level, "Player" + (++spawned), UUID.randomUUID());
			p.setPos(x, y, z);
			join(level, p);
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
			e = p;
		} else {
			EntityType<?> t = BuiltInRegistries.f_256780_.m_7745_(id);
			e = t.create(level);
			if (e == null) {
				Log.println("[error] cannot create " + id);
				return;
			}
			e.setPos(x, y, z);
			level.addFreshEntity(e);
		}
		Log.println("spawned " + id + " #" + e.getId());
	}

	private Entity entity(String n) {
		Entity e = server.m_129783_().getEntity(Integer.parseInt(n));
		if (e == null)
			Log.println("[error] no entity #" + n);
		return e;
	}

	private void attack(Entity target) {
		if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(dev, target))) {
			Log.println("attack #" + target.getId() + ": cancelled");
			return;
		}
		Log.println("attack #" + target.getId() + " " + target.getName().getString() + ": " + hurt(target));
	}

	private static String hurt(Entity target) {
		// Unlike Minecraft, every attack and arrow hit deals a fixed 1 damage, whatever Dev holds.
		boolean hurt = target.hurt(1.0F);
		return !hurt ? "no damage" : target.isRemoved() ? "removed" : target instanceof LivingEntity l ? "health " + l.getHealth() : "hit";
	}

	private static void printAt(Entity e, String name) {
		Log.println(name + " at " + e.m_20185_() + " " + e.m_20186_() + " " + e.m_20189_());
	}

	// ---- explosions, pistons, teleports and projectiles, as Minecraft raises their events ----

	/** Blocks within the radius that its power breaks and entities (not players) within twice the radius; Detonate; then what is left goes. */
	private void explode(BlockPos at, double radius) {
		ServerLevel level = server.m_129783_();
		Vec3 centre = Vec3.m_82512_(at);
		List<BlockPos> blocks = new ArrayList<>();
		// Minecraft traces rays whose power falls off with distance and randomness; here each
		// block within the radius whose resistance stays below the power goes, the same on every
		// run.
		for (Map.Entry<BlockPos, BlockState> e : level.nonAirBlocks().entrySet()) // as Minecraft: a block resists when (resistance + 0.3) * 0.3 reaches the power
			if (Vec3.m_82512_(e.getKey()).m_82554_(centre) <= radius && (e.getValue().m_60734_().getExplosionResistance() + 0.3F) * 0.3F < radius)
				blocks.add(e.getKey());
		blocks.sort(Comparator.comparingInt(BlockPos::m_123342_).thenComparingInt(BlockPos::m_123341_).thenComparingInt(BlockPos::m_123343_));
		List<Entity> entities = new ArrayList<>(); // the stand-in has no explosion damage for players: they are left out
		for (Entity e : level.getEntities())
			if (!(e instanceof Player) && e.m_20182_().m_82554_(centre) <= 2 * radius)
				entities.add(e);
		MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, blocks, entities));
		Log.println("explosion at " + at.m_123344_() + " radius " + radius + ": " + blocks.size() + " blocks, " + entities.size() + " entities");
		for (BlockPos pos : blocks) {
			Log.println("  blew up " + id(level.m_8055_(pos)) + " at " + pos.m_123344_());
			level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
		}
		for (Entity e : entities) {
			Log.println("  blew up #" + e.getId() + " " + e.m_6095_());
			// Unlike Minecraft, where explosion damage and knockback depend on distance and
			// exposure, each listed entity is simply removed.
			e.m_146870_();
		}
	}

	/** The piston at pos extends towards dir: PistonEvent.Pre, then the blocks it pushes move one block. */
	private void push(BlockPos pos, Direction dir) {
		ServerLevel level = server.m_129783_();
		String what = "push " + pos.m_123344_() + " " + dir;
		if (!level.m_8055_(pos).m_60713_(Blocks.PISTON)) {
			Log.println("[error] no piston at " + pos.m_123344_());
			return;
		}
		PistonEvent.Pre event = new PistonEvent.Pre(level, pos, dir, PistonEvent.PistonMoveType.EXTEND);
		if (MinecraftForge.EVENT_BUS.post(event)) {
			Log.println(what + ": cancelled");
			return;
		}
		PistonStructureResolver structure = event.getStructureHelper();
		if (!structure.m_60422_()) {
			Log.println(what + ": the blocks cannot move");
			return;
		}
		List<BlockPos> toPush = structure.m_60436_();
		List<BlockState> states = new ArrayList<>();
		for (BlockPos p : toPush) {
			states.add(level.m_8055_(p));
			level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
		}
		if (toPush.isEmpty())
			Log.println(what + ": nothing to move");
		for (int i = 0; i < toPush.size(); i++) {
			// Unlike Minecraft, the blocks arrive at once with no moving-piston stage, and the
			// piston itself gets no head or extended state.
			level.m_7731_(toPush.get(i).m_121945_(dir), states.get(i), 3);
			Log.println(what + ": moved " + id(states.get(i)) + " from " + toPush.get(i).m_123344_() + " to " + toPush.get(i).m_121945_(dir).m_123344_());
		}
	}

	/** A command block's /tp of the entity: EntityTeleportEvent.TeleportCommand, then the move. */
	private void teleport(Entity e, double x, double y, double z) {
		String name = e == dev ? "Dev" : "#" + e.getId();
		if (MinecraftForge.EVENT_BUS.post(new EntityTeleportEvent.TeleportCommand(e, x, y, z))) {
			Log.println("teleport " + name + ": cancelled");
			return;
		}
		e.setPos(x, y, z);
		printAt(e, name);
	}

	/** Dev's projectile of that type, added to the level at Dev's eyes, then flown to where it hits. */
	private <T extends Projectile> T launch(EntityType<T> type, Vec3 at) {
		T projectile = type.create(server.m_129783_());
		projectile.setOwner(dev);
		Vec3 eye = dev.m_146892_();
		projectile.setPos(eye.f_82479_, eye.f_82480_, eye.f_82481_);
		server.m_129783_().addFreshEntity(projectile);
		// Unlike Minecraft, the projectile does not fly: it jumps from the eyes to the hit point,
		// so nothing in between is hit and no ticks pass.
		projectile.setPos(at.f_82479_, at.f_82480_, at.f_82481_);
		return projectile;
	}

	/** Dev's ender pearl lands on top of the block: ProjectileImpactEvent, EntityTeleportEvent.EnderPearl, then Dev moves there. */
	private void throwPearl(BlockPos on) {
		Vec3 land = new Vec3(on.m_123341_() + 0.5, on.m_123342_() + 1.0, on.m_123343_() + 0.5);
		ThrownEnderpearl pearl = launch(EntityType.ENDER_PEARL, land);
		boolean cancelled = MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(pearl, new BlockHitResult(land, Direction.UP, on, false)))
				|| MinecraftForge.EVENT_BUS.post(new EntityTeleportEvent.EnderPearl(dev, land.f_82479_, land.f_82480_, land.f_82481_, pearl));
		pearl.m_146870_();
		if (cancelled) {
			Log.println("throw " + on.m_123344_() + ": cancelled");
			return;
		}
		// Unlike Minecraft, where an ender pearl landing hurts the player, Dev takes no fall
		// damage here.
		dev.setPos(land.f_82479_, land.f_82480_, land.f_82481_);
		printAt(dev, "Dev");
	}

	/** Dev's arrow hits a block or an entity: ProjectileImpactEvent, then the hit (an entity takes the damage). */
	private void shoot(HitResult hit, String what) {
		ServerLevel level = server.m_129783_();
		Arrow arrow = launch(EntityType.ARROW, hit.m_82450_());
		boolean cancelled = MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(arrow, hit));
		arrow.m_146870_();
		if (cancelled)
			Log.println("shoot " + what + ": cancelled");
		else
			Log.println("shoot " + what + ": " + (hit instanceof EntityHitResult e ? hurt(e.m_82443_()) : "hit " + id(level.m_8055_(((BlockHitResult) hit).m_82425_()))));
	}

	private void interact(Entity target) {
		Vec3 at = dev.m_146892_().m_82546_(target.m_20182_());
		if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(dev, InteractionHand.MAIN_HAND, target, at))) {
			Log.println("interact #" + target.getId() + ": cancelled (specific)");
			return;
		}
		if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(dev, InteractionHand.MAIN_HAND, target))) {
			Log.println("interact #" + target.getId() + ": cancelled");
			return;
		}
		// Unlike Minecraft, neither the entity's own interaction nor the held item's is run, so an
		// uncancelled interaction always ends in PASS.
		Log.println("interact #" + target.getId() + " " + target.getName().getString() + ": PASS");
	}

	// ---- screens ----

	private Screen openScreen() {
		if (minecraft.screen == null)
			Log.println("no screen is open");
		return minecraft.screen;
	}

	/** The open screen's widgets in the order they were added, numbered from 1. */
	private List<AbstractWidget> widgets(Screen s) {
		Set<AbstractWidget> w = new LinkedHashSet<>();
		for (GuiEventListener l : s.children())
			if (l instanceof AbstractWidget aw)
				w.add(aw);
		for (Object r : s.renderables)
			if (r instanceof AbstractWidget aw)
				w.add(aw);
		return new ArrayList<>(w);
	}

	private AbstractWidget widget(String n) {
		Screen s = openScreen();
		if (s == null)
			return null;
		List<AbstractWidget> w = widgets(s);
		int i = Integer.parseInt(n);
		if (i < 1 || i > w.size()) {
			Log.println("[error] no widget " + n + " (1.." + w.size() + ")");
			return null;
		}
		return w.get(i - 1);
	}

	private void screen() {
		Screen s = openScreen();
		if (s == null)
			return;
		Log.println("screen " + s.getClass().getSimpleName() + " \"" + s.getTitle().getString() + "\"");
		int i = 0;
		for (AbstractWidget w : widgets(s)) {
			StringBuilder b = new StringBuilder("  ").append(++i).append(' ');
			if (w instanceof EditBox e) {
				b.append("edit box \"").append(e.m_94155_()).append('"');
				if (e.getSuggestion() != null)
					b.append(" hint \"").append(e.getSuggestion()).append('"');
				b.append(String.format(" colour #%06X", e.getTextColor() & 0xFFFFFF));
				if (e.m_93696_())
					b.append(" focused");
			} else {
				b.append(w instanceof Button ? "button" : w.getClass().getSimpleName()).append(" \"").append(w.getMessage().getString()).append('"');
			}
			b.append(w.f_93623_ ? " active" : " inactive").append(w.f_93624_ ? " visible" : " hidden");
			Log.println(b.toString());
		}
		GuiGraphics g = new GuiGraphics();
		s.m_88315_(g, 0, 0, 0.0F);
		for (int j = 0; j < g.texts.size(); j++)
			Log.println("  text \"" + g.texts.get(j) + "\" at " + g.at.get(j)[0] + " " + g.at.get(j)[1]);
	}

	private void type(String n, String text) {
		AbstractWidget w = widget(n);
		if (w == null)
			return;
		if (!(w instanceof EditBox box)) {
			Log.println("[error] widget " + n + " is not an edit box");
			return;
		}
		Screen s = minecraft.screen;
		s.m_7522_(box);
		// Only charTyped reaches the screen for each character; a real keyboard also gives
		// keyPressed and keyReleased for each key.
		for (char c : text.toCharArray())
			s.charTyped(c, 0);
		Log.println("  " + n + " = \"" + box.m_94155_() + "\"");
	}

	private void click(String n) {
		AbstractWidget w = widget(n);
		if (w == null)
			return;
		double x = w.m_252754_() + w.m_5711_() / 2.0, y = w.m_252907_() + w.m_93694_() / 2.0;
		String label = w instanceof EditBox e ? e.m_94155_() : w.getMessage().getString();
		// Only the press is sent; a real click is followed by mouseReleased, which never comes
		// here.
		boolean handled = minecraft.screen.m_6375_(x, y, 0);
		Log.println("click " + n + " \"" + label + "\"" + (handled ? "" : ": not handled"));
	}

	// ---- one client frame ----

	private void render() {
		LocalPlayer p = minecraft.f_91074_;
		Camera camera = new Camera();
		camera.setPosition(p.m_146892_());
		// Forge posts this event for each render stage of every frame; here only this one stage is
		// posted, once per render command.
		MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new PoseStack(), camera));
		minecraft.f_91073_.animateTick(p.m_20183_(), 32);
		// As Forge: the fog settings of RenderFog apply only when a handler cancels the event
		ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(192.0F, 0.0F, FogShape.CYLINDER);
		if (!MinecraftForge.EVENT_BUS.post(fog))
			fog = new ViewportEvent.RenderFog(192.0F, 0.0F, FogShape.CYLINDER);
		// The base fog colour is fixed here; Minecraft computes it from the sky, biome and time of
		// day.
		ViewportEvent.ComputeFogColor colour = new ViewportEvent.ComputeFogColor(0.62F, 0.77F, 1.0F);
		MinecraftForge.EVENT_BUS.post(colour);
		Log.println(String.format(Locale.ROOT, "fog near %s far %s shape %s colour %s %s %s", fog.getNearPlaneDistance(), fog.getFarPlaneDistance(),
				fog.getFogShape(), colour.getRed(), colour.getGreen(), colour.getBlue()));
	}
}
