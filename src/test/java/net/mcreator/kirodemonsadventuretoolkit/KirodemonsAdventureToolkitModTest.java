/*
 * Starts a host on a temporary world and checks the mod at boot: exactly eight item ids in its
 * namespace, one boot log line that names those eight in this order after the tab title, and a
 * list command whose reply names the world folder.
 */
package net.mcreator.kirodemonsadventuretoolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class KirodemonsAdventureToolkitModTest {
	@Test
	void loadsWithItsTabAndAnswersCommands(@TempDir Path world) {
		Host host = Host.start(world);
		// Only registry ids in the mod's namespace are counted, so items from any other namespace
		// never change the eight.
		assertEquals(8, BuiltInRegistries.ITEM.m_6566_().stream().filter(id -> id.getNamespace().equals("kirodemons_adventure_toolkit")).count());
		assertTrue(Host.bootLog().contains("\"Kirodemons Adventure Toolkit\": kirodemons_adventure_toolkit:allow, kirodemons_adventure_toolkit:deny, "
				+ "kirodemons_adventure_toolkit:frontier, kirodemons_adventure_toolkit:ambience_block, kirodemons_adventure_toolkit:protection_block, "
				+ "kirodemons_adventure_toolkit:sfxblock, kirodemons_adventure_toolkit:volumetric_fog, kirodemons_adventure_toolkit:zone_selector"), Host.bootLog());
		String out = host.run("/kirodtk list");
		assertTrue(out.contains("Whitelisted blocks in world " + world.getFileName() + ":"), out);
	}
}
