/*
 * Drives a Host through text commands to check the zone selector against zone blocks: linking,
 * marking two corners into box parts, the 64-part cap, drawing boxes only nearby and only with the
 * selector in hand, deleting by repeating a request, keeping parts across a restart and dropping
 * them with the block, and fog for players inside a volumetric_fog zone. Each run call takes
 * command strings and returns their output. The tests search that output for action-bar texts, box
 * lines with their rgba colours, fog lines and FogStateMessage lines. Stored parts are checked
 * both in KiroZoneRegionData for OWNER and in the block entity, and the two must stay equal.
 */
package net.mcreator.kirodemonsadventuretoolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity;
import net.mcreator.kirodemonsadventuretoolkit.zone.KiroZoneRegionData;
import net.mcreator.kirodemonsadventuretoolkit.zone.VolumetricFogClient;
import net.mcreator.kirodemonsadventuretoolkit.zone.ZoneRegion;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class ZoneSelectorTest {
	/**
	 * Run alone, this command puts the selector back in hand, as the drawing test does after
	 * holding stone.
	 */
	static final String SEL = "hold kirodemons_adventure_toolkit:zone_selector";
	/**
	 * Action-bar texts matched with contains: after linking, after a part is added, and when a
	 * delete request waits to be repeated.
	 */
	static final String LINKED = "Zona vinculada", ADDED = "Prisma agregado", PENDING = "Borrado pendiente";
	/**
	 * Render lines compared whole: FOG is what the dev's client shows inside a fog zone, NO_FOG
	 * what it shows outside.
	 */
	static final String FOG = "fog near 0.0 far 22.0 shape SPHERE colour 0.4 0.49 0.57", NO_FOG = "fog near 0.0 far 192.0 shape CYLINDER colour 0.62 0.77 1.0";
	/**
	 * Where setUp places the zone block; saved parts are looked up by this position.
	 */
	static final BlockPos OWNER = new BlockPos(3, 64, 0);

	/** Dev in survival at 3 65 3 holding the selector (a preview left by an earlier world is dropped), the block at 3 64 0, corner stones around. */
	static Host setUp(Path world, String block) {
		// Each test gets its own temp world, and restart reuses it, so saved zone data carries
		// over.
		Host host = Host.start(world);
		// The stones come in corner pairs (2 64 2 / 5 67 5, 5 65 3 / 6 66 4, 0 65 3 / -1 66 2); 3
		// 65 6 is a lone stone the delete test aims at so that no box is hit.
		host.run("mode survival", SEL, "release", "tp 3 65 3", "set 3 64 0 kirodemons_adventure_toolkit:" + block, "set 2 64 2 minecraft:stone", "set 5 67 5 minecraft:stone",
				"set 5 65 3 minecraft:stone", "set 6 66 4 minecraft:stone", "set 0 65 3 minecraft:stone", "set -1 66 2 minecraft:stone", "set 3 65 6 minecraft:stone");
		return host;
	}

	/** Corner 1 with use, the crosshair on the other corner, release. */
	static String region(Host host, String a, String b) {
		// Returns the joined output of all four commands, so callers can look for ADDED or the cap
		// message in it.
		return host.run("look " + a, "use " + a, "look " + b, "release");
	}

	static List<ZoneRegion> regions(Host host) {
		// Reads the saved list for OWNER through the server, independent of the block entity, so
		// tests can compare both stores.
		return KiroZoneRegionData.get(host.server().m_129783_()).getRegions(OWNER);
	}

	static long count(String out, String s) {
		// Counts lines, not matches: a line holding s twice counts once.
		return out.lines().filter(l -> l.contains(s)).count();
	}

	/** Shift + release from the console: Dev sneaks, so Shift is held. */
	static String delete(Host host) {
		// The render at the end puts the box lines as they are after the request into the same
		// output.
		return host.run("sneak on", "release", "sneak off", "render");
	}

	@Test
	void selectorLinksMarksCornersAndAddsRegions(@TempDir Path world) {
		Host host = setUp(world, "ambience_block");
		// A use on stone before any link gives the link-first message; only the use on the block
		// itself links.
		String out = host.run("use 2 64 2", "release", "use 3 64 0");
		assertTrue(out.contains("[action bar] Primero vincula el selector"), out);
		assertTrue(out.contains("[action bar] " + LINKED), out);
		// Corner 1 is set and the crosshair is on the other corner, so render shows the preview
		// box in its own colour before release.
		out = host.run("look 2 64 2", "use 2 64 2", "look 5 67 5", "render");
		assertTrue(out.contains("[action bar] Esquina 1 marcada en 2, 64, 2."), out);
		// Corners are whole blocks, so the far corner gains 1 on each axis: 2 64 2 and 5 67 5 draw
		// from 2.0 64.0 2.0 to 6.0 68.0 6.0.
		assertTrue(out.contains("box 2.0 64.0 2.0 -> 6.0 68.0 6.0 rgba 1.0 0.88 0.08 0.95"), out);
		out = host.run("release", "render");
		assertTrue(out.contains("[action bar] " + ADDED), out);
		// After release the same box is drawn in the saved colour and the preview is gone, so
		// exactly one box line is left.
		assertTrue(out.contains("box 2.0 64.0 2.0 -> 6.0 68.0 6.0 rgba 0.15 0.92 1.0 0.88"), out);
		assertEquals(1, count(out, "box "), out);
		// The second pair gives 5.0 65.0 3.0 to 7.0 67.0 5.0, again the far corner plus 1.
		out = region(host, "5 65 3", "6 66 4") + host.run("render");
		assertTrue(out.contains("box 5.0 65.0 3.0 -> 7.0 67.0 5.0 rgba 0.15 0.92 1.0 0.88"), out);
		List<ZoneRegion> want = List.of(new ZoneRegion(2, 64, 2, 5, 67, 5), new ZoneRegion(5, 65, 3, 6, 66, 4));
		assertEquals(want, regions(host));
		// The block entity must hold the same parts, in the same order, as the saved data.
		assertEquals(want, ((AmbienceBlockBlockEntity) host.server().m_129783_().m_7702_(OWNER)).getSelectedRegions());
		// A release with no first corner adds nothing; a corner on the owner block itself is taken as a link, not a corner
		out = host.run("release", "use 3 64 0", "release");
		assertFalse(out.contains(ADDED), out);
		assertEquals(2, regions(host).size());
	}

	@Test
	void aZoneHoldsAtMost64Parts(@TempDir Path world) {
		Host host = setUp(world, "protection_block");
		host.run("use 3 64 0");
		// The same corners are accepted 64 times, so equal boxes count as separate parts toward
		// the cap.
		for (int i = 0; i < 64; i++)
			assertTrue(region(host, "2 64 2", "5 67 5").contains(ADDED));
		String out = region(host, "5 65 3", "6 66 4");
		// The 65th part is refused with the cap message and the stored count stays at 64.
		assertTrue(out.contains("[action bar] No se pudo agregar: la zona ya tiene 64 partes."), out);
		assertEquals(64, regions(host).size());
		// Relinking sends the 64 boxes again
		assertEquals(64, count(host.run("use 3 64 0", "render"), "rgba 0.15 0.92 1.0 0.88"));
	}

	@Test
	void boxesAreDrawnNearbyWithTheSelectorInHand(@TempDir Path world) {
		Host host = setUp(world, "sfxblock");
		// A second part about 300 blocks away tests that distant boxes are not drawn.
		host.run("use 3 64 0", "set 300 64 2 minecraft:stone", "set 301 64 4 minecraft:stone", "tp 300 65 3");
		region(host, "300 64 2", "301 64 4");
		host.run("tp 3 65 3");
		region(host, "2 64 2", "5 67 5");
		String out = host.run("render");
		// Standing at 3 65 3, only the near box is drawn; the far one at x 300 is left out.
		assertEquals(1, count(out, "box "), out);
		assertTrue(out.contains("box 2.0 64.0 2.0 -> 6.0 68.0 6.0"), out);
		// Near x 300 the far part appears: 300 64 2 and 301 64 4 give 302.0 65.0 5.0.
		assertTrue(host.run("tp 300 65 3", "render").contains("box 300.0 64.0 2.0 -> 302.0 65.0 5.0"));
		// A first corner is pending when stone is taken in hand, yet no box at all is drawn,
		// neither parts nor preview.
		out = host.run("tp 3 65 3", "look 2 64 2", "use 2 64 2", "hold minecraft:stone", "render");
		assertEquals(0, count(out, "box "), out);
		out = host.run(SEL, "render");
		// With the selector back, two boxes are drawn: the near part and the preview of the
		// pending first corner.
		assertEquals(2, count(out, "box "), out);
	}

	@Test
	void deleteNeedsTheSameRequestTwiceWithin60Ticks(@TempDir Path world) {
		Host host = setUp(world, "ambience_block");
		host.run("use 3 64 0");
		// Two parts, so a delete that hits one box must leave the other.
		region(host, "5 65 3", "6 66 4");
		region(host, "0 65 3", "-1 66 2");
		host.run("look 5 65 3");
		// First request aimed at the 5 65 3 box only becomes pending.
		assertTrue(delete(host).contains(PENDING));
		host.run("look 0 65 3");
		// A request at a different box does not confirm the first; it becomes the new pending one.
		assertTrue(delete(host).contains(PENDING));
		// The same box asked twice within 60 ticks is deleted: here the part with corners 0 65 3
		// and -1 66 2.
		String out = delete(host);
		assertTrue(out.contains("[action bar] Parte de zona borrada."), out);
		List<ZoneRegion> left = List.of(new ZoneRegion(5, 65, 3, 6, 66, 4));
		assertEquals(left, regions(host));
		assertEquals(left, ((AmbienceBlockBlockEntity) host.server().m_129783_().m_7702_(OWNER)).getSelectedRegions());
		// The remaining part is drawn once and nothing else is drawn.
		assertEquals(1, count(out, "box 5.0 65.0 3.0 -> 7.0 67.0 5.0"), out);
		assertEquals(1, count(out, "box "), out);
		// Aiming at no box: the second request after 60 ticks starts over, the third deletes every part
		host.run("look 3 65 6");
		assertTrue(delete(host).contains(PENDING));
		// 61 ticks is past the 60-tick window, so the pending request no longer counts.
		host.run("tick 61");
		assertTrue(delete(host).contains(PENDING));
		out = delete(host);
		// Two requests at no box inside the window clear the zone; no box line is left.
		assertTrue(out.contains("[action bar] Todas las partes de la zona fueron borradas"), out);
		assertEquals(0, count(out, "box "), out);
		assertTrue(regions(host).isEmpty());
		assertTrue(((AmbienceBlockBlockEntity) host.server().m_129783_().m_7702_(OWNER)).getSelectedRegions().isEmpty());
	}

	@Test
	void regionsSurviveRestartAndGoWithTheirBlock(@TempDir Path world) {
		Host host = setUp(world, "protection_block");
		host.run("use 3 64 0");
		region(host, "2 64 2", "5 67 5");
		region(host, "5 65 3", "6 66 4");
		// After restart the mode and selector are set again, and the selector is linked to a fresh
		// sfxblock at 8 64 8 that has no parts.
		host.run("restart", "mode survival", SEL, "set 8 64 8 kirodemons_adventure_toolkit:sfxblock", "use 8 64 8");
		assertEquals(0, count(host.run("render"), "box "));
		// Linking back to OWNER draws both parts, so they were read back from the saved world.
		String out = host.run("use 3 64 0", "render");
		assertEquals(2, count(out, "box "), out);
		// The protection_block regions still guard against pistons after the restart
		assertTrue(host.run("set 1 65 3 minecraft:piston", "push 1 65 3 east").contains("push 1, 65, 3 east: cancelled"));
		// The block is broken in creative, then survival is restored for the selector steps after
		// it.
		host.run("mode creative", "break 3 64 0", "mode survival");
		// Breaking the block removes its parts from the saved data.
		assertTrue(regions(host).isEmpty());
		// With the parts gone, the same push is no longer cancelled.
		assertTrue(host.run("push 1 65 3 east").contains("push 1, 65, 3 east: nothing to move"));
		// A new block on the same spot starts with no parts, so the old ones do not return.
		out = host.run("set 3 64 0 kirodemons_adventure_toolkit:protection_block", "use 3 64 0", "render");
		assertEquals(0, count(out, "box "), out);
	}

	@Test
	void fogRegionWrapsPlayersInFog(@TempDir Path world) {
		Host host = setUp(world, "volumetric_fog");
		host.run("use 3 64 0");
		region(host, "2 64 2", "5 67 5");
		region(host, "5 65 3", "6 66 4");
		// The dev waits at 20 65 20, outside every part, while a spawned player stands at 4 65 4
		// inside the first part; exactly one FogStateMessage line appears.
		String out = host.run("tp 20 65 20", "spawn minecraft:player 4 65 4", "tick 20");
		assertEquals(1, count(out, "FogStateMessage"), out);
		// The dev's own client, still outside, shows the no-fog setting.
		assertTrue(host.run("render").contains(NO_FOG));
		// The entity id is taken from the spawned line of the output, then that player moves to
		// 6.5 66 4.5, inside the second part (x 5 to 7, y 65 to 67, z 3 to 5).
		host.server().m_129783_().getEntity(Integer.parseInt(out.replaceAll("(?s).*spawned minecraft:player #(\\d+).*", "$1"))).setPos(6.5, 66, 4.5);
		out = host.run("tp 3 65 3", "tick 20", "render");
		// The spawned player moved between parts of the same zone and no FogStateMessage line
		// shows up in this run.
		assertEquals(0, count(out, "FogStateMessage"), out);
		assertTrue(out.contains(FOG), out);
		// Five ticks after the dev leaves, render is back to the no-fog line.
		assertTrue(host.run("tp 20 65 20", "tick 5", "render").contains(NO_FOG));
		// Logging in clears the stored state, so a client that starts without fog gets it again
		host.run("tp 3 65 3", "tick 5");
		// With the client flag cleared before the restart, FOG after it must come from a message
		// sent again at login.
		VolumetricFogClient.setActive(false);
		assertTrue(host.run("restart", "tick 5", "render").contains(FOG));
	}
}
