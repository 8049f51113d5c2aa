/*
 * Tests the sfx block through a host: its configuration screen (opening, field checks,
 * suggestions, saving) and the sound packets the server sends the player. configure writes values
 * straight into the server block entity, while put builds console lines that retype one edit box.
 * Screen state is read with the screen command after a tick, because field checks run on the tick.
 */
package net.mcreator.kirodemonsadventuretoolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.mcreator.kirodemonsadventuretoolkit.block.entity.SfxblockBlockEntity;
import net.mcreator.kirodemonsadventuretoolkit.network.KirodemonsAdventureToolkitModMessages;
import net.mcreator.kirodemonsadventuretoolkit.network.SfxblockSaveMessage;
import net.mcreator.kirodemonsadventuretoolkit.zone.KiroZoneRegionData;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class SfxblockTest {
	static final BlockPos POS = new BlockPos(5, 64, 5);
	/**
	 * This is the packet expected for configure's values: the block centre 5.5 64.5 5.5, volume
	 * 2.5 and pitch 1.5.
	 */
	static final String HARP = "[packet to Dev] SoundPacket minecraft:block.note_block.harp RECORDS at 5.5 64.5 5.5 vol 2.5 pitch 1.5";
	static final String STOP = "[packet to Dev] StopSound minecraft:block.note_block.harp RECORDS";

	/** Console lines that replace the text of edit box n with v, then the lines given. */
	static String[] put(int n, String v, String... then) {
		// Types a ~ into box n and then sends 40 backspaces (GLFW key 259), so only old text of up
		// to 39 characters is fully cleared before v; the longest value used here, the harp id,
		// has 31.
		List<String> l = new ArrayList<>(List.of("type " + n + " ~"));
		for (int i = 0; i < 40; i++)
			l.add("key 259");
		l.add("type " + n + " " + v);
		l.addAll(List.of(then));
		return l.toArray(String[]::new);
	}

	static SfxblockBlockEntity be(Host host, boolean server) {
		// The cast fails if anything other than an sfx block entity is at POS on the chosen side.
		return (SfxblockBlockEntity) (server ? host.server().m_129783_() : host.minecraft().f_91073_).m_7702_(POS);
	}

	/** Sets the server block entity's values and sends them to the client. */
	static void configure(Host host, int loop, boolean enabled) {
		SfxblockBlockEntity be = be(host, true);
		be.soundID = "minecraft:block.note_block.harp";
		be.volume = 2.5f;
		be.pitch = 1.5f;
		be.loopTicks = loop;
		be.range = 6;
		be.isEnabled = enabled;
		ServerLevel level = host.server().m_129783_();
		level.m_7260_(POS, level.m_8055_(POS), level.m_8055_(POS), 3);
	}

	static int count(String out, String s) {
		// Pattern.quote makes s literal, so the brackets and dots in HARP and STOP match as
		// written.
		return out.split(java.util.regex.Pattern.quote(s), -1).length - 1;
	}

	@Test
	void screenOpensInCreativeWithTheBlockValuesAndChecksItsFieldsEachTick(@TempDir Path world) {
		Host host = Host.start(world);
		host.run("set 5 64 5 kirodemons_adventure_toolkit:sfxblock");
		configure(host, 20, true);
		// Before creative mode, using the block opens no screen.
		assertTrue(host.run("use 5 64 5", "screen").contains("no screen is open"));
		String out = host.run("mode creative", "use 5 64 5", "tick", "screen");
		assertTrue(out.contains("screen SFXGuiScreen \"SFX Configuration\"\n  1 edit box \"minecraft:block.note_block.harp\" colour #FFFFFF"
				+ " active visible\n  2 edit box \"2.5\" colour #FFFFFF active visible\n  3 edit box \"1.5\" colour #FFFFFF active visible\n"
				+ "  4 edit box \"20\" colour #FFFFFF active visible\n  5 edit box \"6\" colour #FFFFFF active visible\n"
				+ "  6 button \"Enabled: ON\" active visible\n  7 button \"Save\" inactive"), out);
		// each bad value turns its own field red and the save button to the error label
		String[][] bad = {{"1", "Bad Id!"}, {"2", "10.5"}, {"2", "-1"}, {"3", "0.05"}, {"3", "2.1"}, {"3", "x"}, {"4", "-1"}, {"5", "0"}, {"5", "31"}};
		// Each row is a field number and a value out of its range: an unknown id; volume 10.5 or
		// -1; pitch 0.05, 2.1 or x; loop -1; range 0 or 31.
		for (String[] b : bad) {
			host.run(put(Integer.parseInt(b[0]), b[1]));
			out = host.run("tick", "screen");
			assertTrue(out.contains("  " + b[0] + " edit box \"" + b[1] + "\" colour #FF5555"), out);
			assertTrue(out.contains("  7 button \"Fix the red fields\" inactive"), out);
			// Restores that field's starting value, so only one field is red at a time.
			host.run(put(Integer.parseInt(b[0]), b[0].equals("1") ? "minecraft:block.note_block.harp" : b[0].equals("2") ? "2.5" : b[0].equals("3") ? "1.5" : b[0].equals("4") ? "20" : "6"));
		}
		out = host.run("tick", "screen");
		assertTrue(out.contains("  7 button \"Save\" inactive"), out);
		// Volume 10 is accepted at the top edge and, because it differs from the saved 2.5, makes
		// Save active as "Save (changed)".
		host.run(put(2, "10"));
		out = host.run("tick", "screen");
		assertTrue(out.contains("  2 edit box \"10\" colour #FFFFFF") && out.contains("  7 button \"Save (changed)\" active"), out);
		// With the volume back at 2.5, toggling Enabled alone still counts as a change.
		host.run(put(2, "2.5", "click 6"));
		assertTrue(host.run("tick", "screen").contains("  6 button \"Enabled: OFF\" active visible\n  7 button \"Save (changed)\" active"));
	}

	@Test
	void typingPartOfASoundIdSuggestsUpToFiveAndClickingOneFillsIt(@TempDir Path world) {
		Host host = Host.start(world);
		String out = host.run("set 5 64 5 kirodemons_adventure_toolkit:sfxblock", "mode creative", "use 5 64 5", "type 1 block.", "screen");
		// Five suggestions appear for "block.", which is not the start of any minecraft: id, so
		// matching is not by the id's start.
		assertEquals(5, count(out, "  text \"minecraft:"), out);
		out = host.run("click 100 95", "screen"); // the volume field, under the third suggestion
		// The volume field takes focus with its default 1.0, and box 1 keeps "block." unchanged.
		assertTrue(out.contains("  1 edit box \"block.\"") && out.contains("  2 edit box \"1.0\" colour #E0E0E0 focused"), out);
		out = host.run("type 1 note_block", "screen");
		// Four ids match here, and bell sits in the second row at y 80, ten below the first row.
		assertTrue(out.contains("  text \"minecraft:block.note_block.bell\" at 63 80") && count(out, "  text \"minecraft:") == 4, out);
		out = host.run(put(1, "_block.be", "screen"));
		assertTrue(out.contains("  text \"minecraft:block.note_block.bell\" at 63 70\n") && count(out, "  text \"minecraft:") == 1, out);
		// A click inside the only row, at y 70, fills box 1 with that id.
		host.run("click 100 75");
		assertTrue(host.run("screen").contains("  1 edit box \"minecraft:block.note_block.bell\""));
		// With no match, no suggestion text follows, so the output ends with the last label.
		assertTrue(host.run(put(1, "zzz_no_sound", "screen")).endsWith("  text \"Range (1-30)\" at 228 120\n"));
	}

	@Test
	void saveSendsTheClampedValuesToBothBlockEntitiesAndASurvivalSaveSendsNothing(@TempDir Path world) {
		Host host = Host.start(world);
		host.run("set 5 64 5 kirodemons_adventure_toolkit:sfxblock", "mode creative", "use 5 64 5");
		host.run(put(1, "minecraft:block.note_block.bell"));
		host.run("tick");
		// values typed after the last check still go out, clamped
		host.run(put(2, "50"));
		host.run(put(3, "0"));
		host.run(put(4, "-7"));
		host.run(put(5, "99"));
		// One click on 6 leaves a fresh block enabled, so it started disabled; clicking Save
		// closes the screen.
		String out = host.run("click 6", "click 7", "screen");
		assertTrue(out.contains("no screen is open"), out);
		// Both sides hold the clamped values: volume 50 becomes 10, pitch 0 becomes 0.1, loop -7
		// becomes 0 and range 99 becomes 30.
		for (SfxblockBlockEntity be : List.of(be(host, true), be(host, false))) {
			assertEquals("minecraft:block.note_block.bell", be.soundID);
			assertEquals(10f, be.volume);
			assertEquals(0.1f, be.pitch);
			assertEquals(0, be.loopTicks);
			assertEquals(30, be.range);
			assertTrue(be.isEnabled);
		}
		host.run("use 5 64 5");
		host.run(put(2, "3"));
		host.run("tick", "mode survival");
		// In survival, Save closes the screen but the server keeps volume 10.
		assertTrue(host.run("click 7", "screen").contains("no screen is open"));
		assertEquals(10f, be(host, true).volume);
		assertNull(host.minecraft().screen);
		// a save for a block whose screen is not open changes nothing
		KirodemonsAdventureToolkitModMessages.INSTANCE.sendToServer(new SfxblockSaveMessage(POS, "minecraft:block.note_block.harp", 1, 1, 0, 5, false));
		assertEquals(10f, be(host, true).volume);
	}

	@Test
	void playsToPlayersInRangeAgainEachLoopAndStopsOutOfRangeOrDisabled(@TempDir Path world) {
		Host host = Host.start(world);
		host.run("set 5 64 5 kirodemons_adventure_toolkit:sfxblock", "tp 5 64 12");
		// With range 6 and loop 15, the player 7 blocks away at z 12 hears nothing in 40 ticks.
		configure(host, 15, true);
		String out = host.run("tick 40");
		assertFalse(out.contains("SoundPacket"), out);
		out = host.run("tp 5 64 10", "tick 60");
		// Four plays arrive in 60 ticks at 5 blocks away, one every 15 ticks.
		assertEquals(4, count(out, HARP), out);
		out = host.run("tp 5 64 12", "tick 5");
		// Leaving range sends one stop and no new sound.
		assertEquals(1, count(out, STOP), out);
		assertFalse(out.contains("SoundPacket"), out);
		configure(host, 0, true);
		out = host.run("tp 8 64 5", "tick 60");
		// With loop 0 the sound plays once and does not repeat within 60 ticks.
		assertEquals(1, count(out, HARP), out);
		configure(host, 0, false);
		out = host.run("tick 5");
		// Disabling sends one stop, after which 40 ticks carry no sound packet at all.
		assertEquals(1, count(out, STOP), out);
		assertFalse(host.run("tick 40").contains("Sound"));
	}

	@Test
	void regionsDecideInsteadOfTheRange(@TempDir Path world) {
		Host host = Host.start(world);
		host.run("set 5 64 5 kirodemons_adventure_toolkit:sfxblock", "tp 20 64 20");
		configure(host, 0, true);
		// The region 18..22 holds the player at 20 64 20, far beyond range 6, and the sound plays;
		// at 5 64 6, in range but outside the region, it stops.
		KiroZoneRegionData.get(host.server().m_129783_()).addRegion(POS, new BlockPos(18, 63, 18), new BlockPos(22, 66, 22), "kirodemons_adventure_toolkit:sfxblock");
		assertEquals(1, count(host.run("tick 20"), HARP));
		String out = host.run("tp 5 64 6", "tick 20");
		assertEquals(1, count(out, STOP), out);
		assertFalse(out.contains("SoundPacket"), out);
	}

	@Test
	void breakingStopsTheSoundForThoseWhoHearItAndDropsTheRegions(@TempDir Path world) {
		Host host = Host.start(world);
		ServerLevel level = host.server().m_129783_();
		host.run("set 5 64 5 kirodemons_adventure_toolkit:sfxblock", "tp 5 64 7");
		configure(host, 0, true);
		KiroZoneRegionData.get(level).addRegion(POS, new BlockPos(0, 60, 0), new BlockPos(10, 70, 10), "kirodemons_adventure_toolkit:sfxblock");
		assertEquals(1, count(host.run("tick 10"), HARP));
		// A creative break sends one stop to the player listening at 5 64 7 and removes the
		// regions kept under POS.
		String out = host.run("mode creative", "break 5 64 5", "mode survival");
		assertEquals(1, count(out, STOP), out);
		assertFalse(KiroZoneRegionData.get(level).hasRegions(POS));
		// a block nobody hears stops nothing, and set (no events) drops the regions too
		host.run("set 5 64 5 kirodemons_adventure_toolkit:sfxblock", "tp 50 64 50");
		configure(host, 0, true);
		KiroZoneRegionData.get(level).addRegion(POS, new BlockPos(0, 60, 0), new BlockPos(10, 70, 10), "kirodemons_adventure_toolkit:sfxblock");
		host.run("tick 10");
		// With the player at 50 50, no stop goes out when set replaces the block, yet its regions
		// are still removed.
		assertFalse(host.run("set 5 64 5 minecraft:stone").contains("StopSound"));
		assertFalse(KiroZoneRegionData.get(level).hasRegions(POS));
	}
}
