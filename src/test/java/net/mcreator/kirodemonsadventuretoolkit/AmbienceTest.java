/*
 * End-to-end JUnit tests for the ambience block, driven through Host, which starts a world in a
 * directory and runs console lines such as set, use, click, type, tick and slash commands,
 * returning what they printed. The tests cover saving base settings and profiles from the screen,
 * the day time profile schedule, the /kirodtk ambience and coordinate commands, and the sound,
 * titles and potion effect a player gets inside a zone. Each assertion passes the whole output as
 * its message so a failure shows what the run printed.
 */
package net.mcreator.kirodemonsadventuretoolkit;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity;
import net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceProfile;
import net.mcreator.kirodemonsadventuretoolkit.network.AmbienceSetupGUIButtonMessage;
import net.mcreator.kirodemonsadventuretoolkit.network.KirodemonsAdventureToolkitModMessages;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class AmbienceTest {
	static final String BLOCK = "kirodemons_adventure_toolkit:ambience_block";
	/**
	 * JUnit gives each test a fresh empty directory, so every Host.start here begins a new world.
	 */
	@TempDir
	Path world;

	/** Console lines that replace the value of edit box n (of old length len) with text. */
	static List<String> put(int n, int len, String text) {
		// Clicks box n and sends key 269, then adds key 259 once per old character, so len must
		// match the current value; empty text adds no type line and leaves the box empty. Example:
		// put(9, 3, "3") yields click 9, key 269, three key 259 lines, then type 9 3.
		List<String> l = new ArrayList<>(List.of("click " + n, "key 269"));
		for (int i = 0; i < len; i++)
			l.add("key 259");
		if (!text.isEmpty())
			l.add("type " + n + " " + text);
		return l;
	}

	static String[] lines(Object... parts) {
		List<String> l = new ArrayList<>();
		// Accepts plain strings and lists such as put() returns, flattening them in order; any
		// other element type fails the cast.
		for (Object p : parts)
			if (p instanceof List<?> list) list.forEach(o -> l.add((String) o)); else l.add((String) p);
		return l.toArray(String[]::new);
	}

	static AmbienceBlockBlockEntity zone(Host host, int x, String name) {
		// Places the block at (x, 64, 2) and sets its zone fields directly on the server block
		// entity; with x = 2 the zone starts at (0, 60, 0) with sizes 4, 10, 4, which the tests
		// treat as containing tp 2 64 2 and not tp 50 64 50.
		host.run("set " + x + " 64 2 " + BLOCK);
		AmbienceBlockBlockEntity z = (AmbienceBlockBlockEntity) host.server().m_129783_().m_7702_(new BlockPos(x, 64, 2));
		z.setZoneName(name);
		z.setCoordX(x - 2); z.setCoordY(60); z.setCoordZ(0); z.setSizeX(4); z.setSizeY(10); z.setSizeZ(4);
		return z;
	}

	@Test
	void screenAndBaseSave() {
		Host host = Host.start(world);
		// In survival, using the block opens no screen.
		String out = host.run("set 2 64 2 " + BLOCK, "mode survival", "use 2 64 2", "screen");
		assertTrue(out.contains("no screen is open"), out);
		out = host.run(lines("mode creative", "use 2 64 2", "type 1 castillo", put(5, 1, "500"), put(6, 1, "-4"), "click 36", "type 8 minecraft:ambient.cave",
				put(9, 3, "3"), put(10, 3, "0.5"), put(11, 1, "40"), "type 12 &6Torre &&1", "type 13 Hola", "click 19", "click 20", "click 37",
				"type 14 minecraft:speed", put(15, 1, "9"), "click 34", "click 34", "close", "use 2 64 2", "screen"));
		assertTrue(out.contains("screen AmbienceSetupGUIScreen") && out.contains("\"Zona\"") && out.contains("\"Audio\"") && out.contains("\"Perfiles\"")
				&& out.contains("\"Horario\""), out);
		AmbienceBlockBlockEntity be = (AmbienceBlockBlockEntity) host.server().m_129783_().m_7702_(new BlockPos(2, 64, 2));
		assertEquals("castillo", be.getZoneName());
		// 500 was typed into box 5 yet 350 is expected, and a volume typed as 3 is expected as
		// 1.0, so the save is expected to bound these values; pitch 0.5 and loop 40 pass
		// unchanged.
		assertEquals(350, be.getSizeX());
		assertEquals(-4, be.getSizeY());
		assertEquals(1.0f, be.getVolume());
		assertEquals(0.5f, be.getPitch());
		assertEquals(40, be.getLoopTicks());
		// Typed "&6Torre &&1" is expected as "§6Torre &1": & before a code turns into §, and &&
		// into a single &.
		assertEquals("§6Torre &1", be.getTitle());
		assertEquals(0x000000, be.getTitleColor());
		assertTrue(be.isTitleBold());
		assertEquals("minecraft:speed", be.getEffectId());
		// Amplifier typed as 9 is expected back as 4.
		assertEquals(4, be.getEffectAmplifier());
		// the reopened screen shows the client block entity's copy, and saving it again keeps the title
		assertTrue(out.contains("1 edit box \"castillo\"") && out.contains("5 edit box \"350\"") && out.contains("12 edit box \"&6Torre &&1\""), out);
		// Saving the reopened screen again must not convert the already converted title a second
		// time.
		host.run("click 34");
		assertEquals("§6Torre &1", be.getTitle());
		// Switching to survival closes the screen, so the click after it saves nothing and the
		// zone name stays castillo.
		out = host.run(lines(put(1, 8, "cueva"), "mode survival", "click 34", "screen"));
		assertTrue(out.contains("no screen is open"), out);
		assertEquals("castillo", be.getZoneName());
	}

	@Test
	void profilesOnTheScreen() {
		Host host = Host.start(world);
		AmbienceBlockBlockEntity be = zone(host, 2, "castillo");
		// Three attempts to save a profile, named default, mi perfil and an empty name, must each
		// be refused with the same warning.
		String out = host.run(lines("mode creative", "use 2 64 2", "click 36", "type 8 minecraft:ambient.cave", "type 12 Noche", "click 37",
				"type 16 default", "click 23", put(16, 7, "mi perfil"), "click 23", put(16, 9, ""), "click 23"));
		// split with limit -1 keeps trailing empty parts, so the part count minus one is the
		// number of times the warning appears.
		assertEquals(3, out.split("Usa un nombre de perfil", -1).length - 1, out);
		assertTrue(be.getProfiles().isEmpty());
		out = host.run(lines("type 16 noche", "key 257", "click 23"));
		assertTrue(out.contains("Perfil 'noche' enviado"), out);
		assertEquals("Noche", be.getProfiles().get("noche").title());
		assertEquals("minecraft:ambient.cave", be.getProfiles().get("noche").soundId());
		// Loading the unknown profile tarde fails; loading noche then fills boxes 8 and 12 with
		// its sound and title.
		out = host.run(lines("close", "use 2 64 2", "click 37", "type 16 tarde", "click 24", put(16, 5, "noche"), "key 257", "click 24", "click 36", "screen"));
		assertTrue(out.contains("No existe ese perfil en este bloque."), out);
		assertTrue(out.contains("8 edit box \"minecraft:ambient.cave\"") && out.contains("12 edit box \"Noche\""), out);
		// The default profile cannot be deleted; deleting noche leaves no profiles.
		out = host.run(lines("click 37", put(16, 5, "default"), "click 25"));
		assertTrue(out.contains("default no se puede eliminar"), out);
		host.run(lines(put(16, 7, "noche"), "key 257", "click 25"));
		assertTrue(be.getProfiles().isEmpty());
	}

	@Test
	void scheduleAndZoneSwitchOnTheScreen() {
		Host host = Host.start(world);
		AmbienceBlockBlockEntity be = zone(host, 2, "castillo");
		// The profile is saved directly so the schedule has one to point at.
		be.saveProfile("noche", be.getBaseProfile());
		// Turning the schedule on with no entries is refused and leaves it off.
		String out = host.run("mode creative", "use 2 64 2", "click 38", "click 27");
		assertTrue(out.contains("Añade un cambio horario antes de activarlo."), out);
		assertFalse(be.isProfileScheduleEnabled());
		// Adding noche at tick 18000 through box 18 also turns the schedule on.
		host.run("click 31", "type 18 noche", "key 257", "click 32");
		assertEquals("noche", be.getProfileSchedule().get(18000));
		assertTrue(be.isProfileScheduleEnabled());
		assertTrue(host.run("screen").contains("18000  →  noche"));
		// Buttons 27, 33 and 26 turn the schedule off, clear it, and toggle the zone off and back
		// on.
		host.run("click 27");
		assertFalse(be.isProfileScheduleEnabled());
		host.run("click 33");
		assertTrue(be.getProfileSchedule().isEmpty());
		host.run("click 26");
		assertFalse(be.isEnabled());
		host.run("click 26");
		assertTrue(be.isEnabled());
		// with the screen closed, a button message for the block changes nothing
		host.run("close");
		// handleButtonAction drops this packet because the sender no longer has an
		// AmbienceSetupGUIMenu open for this block.
		KirodemonsAdventureToolkitModMessages.INSTANCE.sendToServer(new AmbienceSetupGUIButtonMessage(6, 2, 64, 2, new HashMap<>(Map.of("enabled", "false"))));
		assertTrue(be.isEnabled());
	}

	@Test
	void commandsByZoneId() {
		Host host = Host.start(world);
		// Two zones, castillo and cueva, are loaded so the suggestions list both IDs.
		AmbienceBlockBlockEntity castillo = zone(host, 2, "castillo");
		zone(host, 20, "cueva");
		castillo.saveProfile("noche", castillo.getBaseProfile());
		assertTrue(host.run("suggest /kirodtk ambience ").contains("suggestions: castillo, cueva"));
		assertTrue(host.run("suggest /kirodtk ambience castillo profile ").contains("suggestions: default, noche, remove"));
		assertTrue(host.run("/kirodtk ambience castillo off").contains("Zona 'castillo' apagada."));
		assertFalse(castillo.isEnabled());
		assertTrue(host.run("/kirodtk ambience castillo on").contains("Zona 'castillo' encendida."));
		assertTrue(host.run("/kirodtk ambience castillo profile noche").contains("Perfil 'noche' activado en la zona 'castillo'."));
		assertEquals("noche", castillo.getActiveProfileName());
		assertTrue(host.run("/kirodtk ambience castillo profile tarde").contains("[error] No existe el perfil 'tarde'"));
		assertTrue(host.run("/kirodtk ambience castillo profile remove noche").contains("Perfil 'noche' eliminado de la zona 'castillo'."));
		// Removing the active profile sets the zone back to default.
		assertEquals("default", castillo.getActiveProfileName());
		assertTrue(host.run("/kirodtk ambience castillo profile remove default").contains("[error] No existe ese perfil"));
		assertTrue(host.run("/kirodtk ambience torre off").contains("[error] No se encontró la zona 'torre'"));
		// A second block with the ID cueva makes the name ambiguous, and commands by that ID are
		// refused.
		zone(host, 40, "cueva");
		assertTrue(host.run("/kirodtk ambience cueva off").contains("[error] Hay varias zonas cargadas con el ID 'cueva'"));
	}

	@Test
	void commandsByCoordinatesAndTheDayTimeSchedule() {
		Host host = Host.start(world);
		AmbienceBlockBlockEntity be = zone(host, 2, "castillo");
		be.saveProfile("noche", be.getBaseProfile());
		be.saveProfile("dia", be.getBaseProfile());
		assertTrue(host.run("/kirodtk profile 2 64 2 noche").contains("Perfil de ambience activado: noche"));
		assertTrue(host.run("/kirodtk profile 2 64 2 tarde").contains("[error] No existe un bloque ambience o perfil"));
		// Schedules noche for day times 13000 to 23000, then dia at tick 6000.
		assertTrue(host.run("/kirodtk schedule 2 64 2 noche 13000 23000").contains("Perfil 'noche' programado entre 13000 y 23000"));
		assertTrue(host.run("/kirodtk schedule 9 64 9 noche 13000 23000").contains("[error] Perfil inválido o bloque ambience no encontrado."));
		assertTrue(host.run("/kirodtk at 2 64 2 6000 dia").contains("Al tick 6000 se activará el perfil 'dia'"));
		assertTrue(host.run("/kirodtk schedule-enable 2 64 2 true").contains("Programación activada."));
		// At day time 13500, inside the 13000 to 23000 range, the active profile is noche; at 100
		// it is default.
		host.run("time 13500", "tick");
		assertEquals("noche", be.getActiveProfileName());
		host.run("time 100", "tick");
		assertEquals("default", be.getActiveProfileName());
		assertTrue(host.run("/kirodtk remove-at 2 64 2 6000").contains("Evento eliminado del tick 6000."));
		assertTrue(host.run("/kirodtk remove-at 2 64 2 6000").contains("[error] No existe un evento en ese tick."));
		assertTrue(host.run("/kirodtk unschedule 2 64 2").contains("Programación eliminada."));
		assertTrue(be.getProfileSchedule().isEmpty());
		assertTrue(host.run("/kirodtk unschedule 9 64 9").contains("[error] No hay un bloque ambience en esas coordenadas."));
		// With the schedule emptied, enabling it is refused and the block stays in manual mode.
		assertTrue(host.run("/kirodtk schedule-enable 2 64 2 true").contains("Programación desactivada; modo manual."));
	}

	@Test
	void zoneEffect() {
		Host host = Host.start(world);
		AmbienceBlockBlockEntity be = zone(host, 2, "castillo");
		// The zone gives speed with amplifier 1, while the player already holds speed 0 for 200
		// ticks from outside the zone.
		be.setEffect("minecraft:speed", 1);
		host.run("tp 50 64 50", "tick 5");
		host.dev().m_7292_(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200, 0));
		// Game time when the player's own effect was given, used below to check its remaining
		// duration.
		long given = host.server().m_129783_().m_46467_();
		host.run("tp 2 64 2", "tick 5");
		assertEquals(1, host.dev().m_21124_(MobEffects.MOVEMENT_SPEED).m_19564_());
		host.run("tp 50 64 50", "tick 5");
		MobEffectInstance back = host.dev().m_21124_(MobEffects.MOVEMENT_SPEED);
		// Leaving restores the player's own effect: amplifier 0, with 200 minus the ticks since it
		// was given, within one tick.
		assertEquals(0, back.m_19564_());
		assertEquals(200 - (host.server().m_129783_().m_46467_() - given), back.m_19557_(), 1);
		host.run("tp 2 64 2", "tick 5");
		// A logout inside the zone restores amplifier 0, and so does turning the zone off.
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(host.dev()));
		assertEquals(0, host.dev().m_21124_(MobEffects.MOVEMENT_SPEED).m_19564_());
		host.run("/kirodtk ambience castillo off", "tick 5");
		assertEquals(0, host.dev().m_21124_(MobEffects.MOVEMENT_SPEED).m_19564_());
	}

	@Test
	void zoneSoundAndTitles() {
		Host host = Host.start(world);
		AmbienceBlockBlockEntity be = zone(host, 2, "castillo");
		be.setSoundId("kiro:viento"); be.setLoopTicks(10); be.setVolume(0.5f); be.setTitle("Castillo \"viejo\""); be.setSubtitle("Hola");
		be.setTitleStyle(0xAA0000, true); be.setSubtitleStyle(0x55FF55, false);
		// Turning op off checks that zone titles and sounds reach a player who is not an operator.
		String out = host.run("op off", "mode survival", "tp 2 64 2", "tick"); // a player of the map, not an operator
		// Titles go out as vanilla title commands with JSON text, quotes escaped, colour as
		// #RRGGBB and bold as set.
		assertTrue(out.contains("[vanilla] title @s title {\"text\":\"Castillo \\\"viejo\\\"\",\"color\":\"#AA0000\",\"bold\":true}"), out);
		assertTrue(out.contains("[vanilla] title @s subtitle {\"text\":\"Hola\",\"color\":\"#55FF55\",\"bold\":false}"), out);
		assertTrue(out.contains("sound kiro:viento AMBIENT at 2.0 64.0 2.0 vol 0.5 pitch 1.0"), out);
		// With loop 10, eleven ticks replay the sound but do not resend the titles.
		out = host.run("tick 11");
		assertTrue(out.contains("sound kiro:viento") && !out.contains("title @s"), out);
		// Profile noche has sound kiro:noche, loop 10 and empty titles; op is turned on only to
		// run the command.
		be.saveProfile("noche", new AmbienceProfile("kiro:noche", 1, 1, 10, "", "", 0, 0, false, false, "", 0));
		host.run("op on", "/kirodtk ambience castillo profile noche", "op off");
		assertTrue(host.run("tick 11").contains("sound kiro:noche AMBIENT"));
		out = host.run("tp 50 64 50", "tick", "op on");
		// Leaving the zone stops the active profile's sound by its id, without an error.
		assertTrue(out.contains("[vanilla] stopsound @s ambient kiro:noche") && !out.contains("[error]"), out);
		// a bad sound id plays nothing but keeps the zone running; a zone that is off does nothing
		be.setSoundId("Bad Sound"); host.run("/kirodtk ambience castillo profile default");
		out = host.run("tp 2 64 2", "tick");
		// With the bad id the title still shows and no sound line appears.
		assertTrue(out.contains("title @s title") && !out.contains("sound ") && !out.contains("[error]"), out);
		host.run("tp 50 64 50", "tick", "/kirodtk ambience castillo off");
		// Once the zone is off, twelve ticks inside produce no vanilla command at all.
		assertFalse(host.run("tp 2 64 2", "tick 12").contains("[vanilla]"));
	}
}
