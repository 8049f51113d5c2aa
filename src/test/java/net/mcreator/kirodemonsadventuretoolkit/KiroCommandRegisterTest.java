/*
 * JUnit tests for the /kirodtk command tree run through Host: block and mob whitelists, identify
 * and mobidentify, the debug view, setwarning and the PvP switch. Several tests start worlds a, b
 * and c under one temporary directory to check that settings are kept per world, loaded again when
 * a world restarts, and empty in a world without saved data. The last test checks that a
 * non-operator can neither run nor see the commands.
 */
package net.mcreator.kirodemonsadventuretoolkit;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.MinecraftServer;
import standin.Host;
import standin.Log;

class KiroCommandRegisterTest {
	@TempDir
	Path dir;

	/**
	 * KiroMobWhitelistManager keeps client lists in static state, so each test clears them before
	 * it runs.
	 */
	@BeforeEach
	void emptyMobLists() {
		KiroMobWhitelistManager.updateClientSide(List.of(), List.of());
	}

	/**
	 * Returns the number after # in the first spawned line, the id the attack and interact lines
	 * use; fails the test when none was printed.
	 */
	private static String number(String out) {
		Matcher m = Pattern.compile("spawned \\S+ #(\\d+)").matcher(out);
		assertTrue(m.find(), out);
		return m.group(1);
	}

	/** What follows the last line containing the marker. */
	private static String after(String out, String marker) {
		// lastIndexOf gives -1 when the marker is missing, and substring(-1) then throws, failing
		// the test.
		return out.substring(out.lastIndexOf(marker));
	}

	@Test
	void blockWhitelistIsKeptInTheWorldAndSentAtLogin() throws Exception {
		Host host = Host.start(dir.resolve("a"));
		String out = host.run("/kirodtk allow minecraft:chest", "/kirodtk allow minecraft:oak_door", "/kirodtk list");
		assertTrue(out.contains("Block minecraft:chest added to the whitelist."), out);
		String list = after(out, "Whitelisted blocks in world a:");
		assertTrue(list.contains("minecraft:chest") && list.contains("minecraft:oak_door"), out);
		// allow without an id is an incomplete command.
		out = host.run("/kirodtk delete minecraft:chest", "/kirodtk allow", "/kirodtk list");
		assertTrue(out.contains("Block minecraft:chest removed from the whitelist."), out);
		assertTrue(out.contains("[error] Unknown or incomplete command"), out);
		list = after(out, "Whitelisted blocks in world a:");
		assertTrue(list.contains("minecraft:oak_door") && !list.contains("minecraft:chest"), out);
		// The whitelist file in the world directory is expected to hold only oak_door once chest
		// is deleted.
		assertEquals("minecraft:oak_door", Files.readString(dir.resolve("a/kiro_whitelist.txt")).strip());
		out = host.run("suggest /kirodtk allow minecraft:ch", "suggest /kirodtk delete ");
		// allow suggests block ids matching the typed prefix, delete suggests the current list;
		// each check ends at a newline so a longer list fails.
		assertTrue(out.contains("suggestions: minecraft:chain_command_block, minecraft:chest\n"), out);
		assertTrue(out.contains("suggestions: minecraft:oak_door\n"), out);

		// World b is separate: its stone entry must not appear when world a restarts.
		Host.start(dir.resolve("b")).run("/kirodtk allow minecraft:stone");
		host = Host.start(dir.resolve("a"));
		list = after(host.run("/kirodtk list"), "Whitelisted blocks in world a:");
		assertTrue(list.contains("minecraft:oak_door") && !list.contains("minecraft:stone"), list);
		// the client got the list at login: both sides answer alike
		assertTrue(KiroWhitelistManager.isWhitelisted("minecraft:oak_door", host.minecraft().f_91073_));
		assertFalse(KiroWhitelistManager.isWhitelisted("minecraft:stone", host.minecraft().f_91073_));
		assertTrue(KiroWhitelistManager.isWhitelisted("minecraft:oak_door", host.server().m_129783_()));
	}

	@Test
	void mobListsMoveSyncAndLoadFromTheWorld() {
		Host host = Host.start(dir.resolve("a"));
		// Spawning a player sends it both lists at once.
		String out = host.run("spawn minecraft:player 5 64 5");
		assertTrue(out.contains("[message to Player1] kirodemons_adventure_toolkit:messages MobWhitelistSyncMessage"), out);
		assertTrue(out.contains("[message to Player1] kirodemons_adventure_toolkit:messages WhitelistSyncMessage"), out);
		out = host.run("/kirodtk moballow minecraft:zombie", "/kirodtk mobblock minecraft:creeper", "/kirodtk mobblock minecraft:zombie", "/kirodtk moblist");
		assertTrue(out.contains("Mob minecraft:zombie added to the allowed list."), out);
		// Each of the three mob changes sends one MobWhitelistSyncMessage to Player1; mobblock on
		// zombie moves it from allowed to blocked, leaving 0 allowed and 2 blocked.
		assertEquals(3, out.split("\\[message to Player1\\] \\S+ MobWhitelistSyncMessage", -1).length - 1, out);
		assertTrue(out.contains("Mob lists: 0 allowed, 2 blocked."), out);
		// Set order is not fixed, so either order of the two entries is accepted.
		assertTrue(out.contains("Blocked: §f[minecraft:zombie, minecraft:creeper]") || out.contains("Blocked: §f[minecraft:creeper, minecraft:zombie]"), out);
		out = host.run("/kirodtk mobdelete minecraft:creeper", "/kirodtk moballow", "/kirodtk moblist");
		assertTrue(out.contains("Mob minecraft:creeper removed from the mob lists."), out);
		assertTrue(out.contains("[error] Unknown or incomplete command"), out);
		assertTrue(out.contains("Mob lists: 0 allowed, 1 blocked.") && out.contains("Blocked: §f[minecraft:zombie]"), out);

		// World b's changes must not reach world a, which restarts with its own saved lists.
		Host.start(dir.resolve("b")).run("/kirodtk mobdelete minecraft:zombie", "/kirodtk moballow minecraft:skeleton");
		out = Host.start(dir.resolve("a")).run("/kirodtk moblist");
		assertTrue(out.contains("Allowed: §f[]") && out.contains("Blocked: §f[minecraft:zombie]"), out);
		// a world without saved lists starts with none
		out = Host.start(dir.resolve("c")).run("/kirodtk moblist");
		assertTrue(out.contains("Mob lists: 0 allowed, 0 blocked."), out);
	}

	@Test
	void identifyNamesTheBlockOrMobInSight() {
		Host host = Host.start(dir);
		// Looking at the stone at 0 64 3 names it; looking toward 0 200 0 finds nothing.
		String out = host.run("set 0 64 3 minecraft:stone", "look 0 64 3", "/kirodtk identify", "look 0 200 0", "/kirodtk identify");
		assertTrue(out.contains("Block in sight: minecraft:stone"), out);
		assertTrue(after(out, "> look 0 200 0").contains("[error] No block found in sight."), out);
		out = host.run("spawn minecraft:zombie 0 64 4", "look 0 64 4", "/kirodtk mobidentify", "spawn minecraft:pig 3 64 -1", "look 3 64 -1",
				"/kirodtk mobidentify", "look 0 200 0", "/kirodtk mobidentify");
		assertTrue(out.contains("Mob in sight: minecraft:zombie") && out.contains("Mob in sight: minecraft:pig"), out);
		assertTrue(after(out, "> look 0 200 0").contains("[error] No mob found in sight."), out);

		MinecraftServer server = host.server();
		// Commands run from the server's own source have no player, so each of the three must
		// answer with the same error, read back through Log.take().
		for (String c : new String[] { "/kirodtk identify", "/kirodtk mobidentify", "/kirodtk debug" })
			server.getCommands().m_230957_(server.createCommandSourceStack(), c);
		out = Log.take();
		assertEquals(3, out.split("\\[error\\] This command must be run by a player\\.", -1).length - 1, out);
	}

	@Test
	void debugViewSendsDevTheProtectedPlacesEveryTenTicks() {
		Host host = Host.start(dir);
		// Four frontier blocks ring the origin at distance 3, and deny blocks sit at 2 60 2 and 9
		// 60 0.
		host.run("set 0 60 -3 kirodemons_adventure_toolkit:frontier", "set 0 60 3 kirodemons_adventure_toolkit:frontier",
				"set 3 60 0 kirodemons_adventure_toolkit:frontier", "set -3 60 0 kirodemons_adventure_toolkit:frontier",
				"set 2 60 2 kirodemons_adventure_toolkit:deny", "set 9 60 0 kirodemons_adventure_toolkit:deny");
		String out = host.run("/kirodtk debug", "tick 10");
		assertTrue(out.contains("Protection debug view enabled."), out);
		// Ten ticks give exactly two particles, one over the column inside the ring at (0.5, 64.1,
		// 0.5) and one over the deny block at 2 60 2, each with its own dust values; the deny
		// block at 9 60 0 yields none.
		assertTrue(out.contains("[packet to Dev] Particles dust 0.0 1.0 1.0 1.0 at 0.5 64.1 0.5 count 1\n"), out);
		assertTrue(out.contains("[packet to Dev] Particles dust 1.0 0.0 0.0 1.0 at 2.5 64.1 2.5 count 1\n"), out);
		assertEquals(2, out.split("Particles", -1).length - 1, out);
		// The second debug turns the view off, and twenty ticks then send no particles.
		out = host.run("/kirodtk debug", "tick 20");
		assertTrue(out.contains("Protection debug view disabled.") && !out.contains("Particles"), out);
	}

	@Test
	void setWarningStoresSilencesAndResetsTheText() {
		Host host = Host.start(dir);
		// setwarning by name stores the text in the player's persistent data under
		// customWarningMsg.
		String out = host.run("/kirodtk setwarning Dev Stay out!", "spawn minecraft:player 2 64 2");
		assertTrue(out.contains("Warning text set for 1 player(s)."), out);
		assertEquals("Stay out!", host.dev().getPersistentData().m_128461_("customWarningMsg"));
		var other = host.server().getPlayers().get(1).getPersistentData();
		// @a reaches both players, and none stores SILENT_NONE instead of text.
		out = host.run("/kirodtk setwarning @a Keep off", "/kirodtk setwarning @s none");
		assertTrue(out.contains("Warning text set for 2 player(s).") && out.contains("Warning title silenced for 1 player(s)."), out);
		assertEquals("SILENT_NONE", host.dev().getPersistentData().m_128461_("customWarningMsg"));
		assertEquals("Keep off", other.m_128461_("customWarningMsg"));
		// reset removes the key entirely and only for the selected player; a name matching no
		// player is an error.
		out = host.run("/kirodtk setwarning @p reset", "/kirodtk setwarning Player1 Go", "/kirodtk setwarning Nobody hi");
		assertTrue(out.contains("Warning text reset for 1 player(s).") && out.contains("[error] Could not set the warning text: no matching player."), out);
		assertFalse(host.dev().getPersistentData().m_128441_("customWarningMsg"));
		assertEquals("Go", other.m_128461_("customWarningMsg"));
	}

	@Test
	void pvpGuardsPlayersInProtectedPlacesAndIsKeptInTheWorld() {
		Host host = Host.start(dir.resolve("a"));
		// A deny block under 2 64 2 and a ring of four frontier blocks around 20 64 20 guard those
		// two spots; 6 64 6 is unguarded.
		host.run("set 2 60 2 kirodemons_adventure_toolkit:deny", "set 20 60 17 kirodemons_adventure_toolkit:frontier", "set 20 60 23 kirodemons_adventure_toolkit:frontier",
				"set 17 60 20 kirodemons_adventure_toolkit:frontier", "set 23 60 20 kirodemons_adventure_toolkit:frontier");
		// The spawned players become Player1, Player2 and Player3 in this order.
		String denied = number(host.run("spawn minecraft:player 2 64 2")), enclosed = number(host.run("spawn minecraft:player 20 64 20"));
		String free = number(host.run("spawn minecraft:player 6 64 6"));
		String out = host.run("/kirodtk pvp false", "attack " + denied, "attack " + enclosed, "attack " + free, "interact " + denied);
		assertTrue(out.contains("PvP is now disabled in protected areas."), out);
		assertTrue(out.contains("attack #" + denied + ": cancelled") && out.contains("attack #" + enclosed + ": cancelled"), out);
		assertTrue(out.contains("[action bar] You cannot break this here."), out);
		// The unguarded player takes the hit, down to health 19.0, while interacting with a
		// guarded player still passes; a cancelled attack shows the action bar text.
		assertTrue(out.contains("attack #" + free + " Player3: health 19.0") && out.contains("interact #" + denied + " Player1: PASS"), out);
		out = host.run("/kirodtk pvp true", "/kirodtk pvp maybe", "attack " + denied);
		// An invalid boolean is rejected and leaves PvP on.
		assertTrue(out.contains("PvP is now enabled in protected areas.") && out.contains("[error] Invalid boolean"), out);
		assertTrue(out.contains("attack #" + denied + " Player1: health 19.0"), out);

		// Turning PvP off in world b must not change world a, which restarts with PvP still on.
		Host.start(dir.resolve("b")).run("/kirodtk pvp false");
		host = Host.start(dir.resolve("a"));
		String again = number(host.run("spawn minecraft:player 2 64 2"));
		out = host.run("attack " + again);
		assertTrue(out.contains("attack #" + again + " Player1: health 19.0"), out);
		// a world without saved settings starts with PvP off
		host = Host.start(dir.resolve("c"));
		String guarded = number(host.run("set 2 60 2 kirodemons_adventure_toolkit:deny", "spawn minecraft:player 2 64 2"));
		assertTrue(host.run("attack " + guarded).contains("attack #" + guarded + ": cancelled"));
	}

	@Test
	void kirodtkNeedsPermissionLevelTwo() {
		Host host = Host.start(dir);
		// Without op the command is unknown and offers no suggestions, and the whitelist stays
		// unchanged; with op, list works again.
		String out = host.run("op off", "/kirodtk allow minecraft:chest", "suggest /kirodtk ", "op on", "/kirodtk list");
		assertTrue(out.contains("[error] Unknown or incomplete command") && out.contains("no suggestions"), out);
		assertFalse(out.contains("added to the whitelist") || KiroWhitelistManager.getServerList().contains("minecraft:chest"), out);
		assertTrue(out.contains("Whitelisted blocks in world"), out);
	}
}
