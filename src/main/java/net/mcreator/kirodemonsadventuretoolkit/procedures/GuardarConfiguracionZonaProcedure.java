/*
 * Reads the zone settings from the GUI, cleans them, and builds two upward columns of command
 * blocks starting one block above the given position. The column at x handles titles and the one
 * at x+2 handles sound. Each column has a repeating head followed by chain blocks, so the commands
 * run in placement order. Both columns key off the zone-name tag, which only the sound column
 * adds. When done it calls m_6915_ on the player.
 */
package net.mcreator.kirodemonsadventuretoolkit.procedures;

import java.util.HashMap;

import com.mojang.brigadier.StringReader;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class GuardarConfiguracionZonaProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, HashMap guistate) {
		if (guistate == null || world.m_5776_())
			return;
		// --- Lectura de los campos de la GUI ---
		String zoneName = unquoted(get(guistate, "field_zone_name").replace(" ", "_"));
		// Uppercase letters are dropped, not lowercased.
		String soundId = resourceId(get(guistate, "field_sound"));
		String titleText = escapeJson(get(guistate, "field_title"));
		String subtitleText = escapeJson(get(guistate, "field_subtitle"));
		// num turns unparsable or empty text into "0.0", and "5" into "5.0".
		String tx = num(get(guistate, "field_x"));
		String ty = num(get(guistate, "field_y"));
		String tz = num(get(guistate, "field_z"));
		String dx = num(get(guistate, "field_dx"));
		String dy = num(get(guistate, "field_dy"));
		String dz = num(get(guistate, "field_dz"));
		String volume = num(get(guistate, "field_vol"));
		String pitch = num(get(guistate, "field_pitch"));
		// Seconds become ticks at 20 per second and are truncated: 2.5 gives 50, and bad input
		// gives 0.
		int loopTicks = (int) (parse(get(guistate, "field_loop")) * 20);
		// --- Construcción mecánica del Selector de Zona ---
		String zoneSelector = "[dx=" + dx + ",dy=" + dy + ",dz=" + dz + "]";
		// Also excludes players already tagged, so it matches only players entering on this run.
		String innerSelector = "[dx=" + dx + ",dy=" + dy + ",dz=" + dz + ",tag=!" + zoneName + "]";
		// --- Colocación de la Mecánica de CommandBlocks ---
		double cx = x;
		double cy = y + 1;
		// BLOQUE 1: MOSTRAR TÍTULOS AL ENTRAR (PRIMERO)
		placeCmd(world, cx, cy++, z, "REP", "/scoreboard objectives add " + zoneName + "TitleShown dummy", false);
		placeCmd(world, cx, cy++, z, "CHN", "/execute positioned " + tx + " " + ty + " " + tz + " as @a[dx=" + dx + ",dy=" + dy + ",dz=" + dz + ",tag=" + zoneName + ",tag=!" + zoneName + "TitleShown] at @s run title @s title {\"text\":\"" + titleText + "\",\"color\":\"gold\",\"bold\":true}", true);
		placeCmd(world, cx, cy++, z, "CHN", "/execute positioned " + tx + " " + ty + " " + tz + " as @a[dx=" + dx + ",dy=" + dy + ",dz=" + dz + ",tag=" + zoneName + ",tag=!" + zoneName + "TitleShown] at @s run title @s subtitle {\"text\":\"" + subtitleText + "\",\"color\":\"aqua\"}", true);
		// Players in the box who already carry the zone tag get the titles once; this tag stops
		// any repeat.
		placeCmd(world, cx, cy++, z, "CHN", "/execute positioned " + tx + " " + ty + " " + tz + " as @a[dx=" + dx + ",dy=" + dy + ",dz=" + dz + ",tag=" + zoneName + ",tag=!" + zoneName + "TitleShown] run tag @s add " + zoneName + "TitleShown", true);
		// Clearing the marker outside the zone lets the titles show again on re-entry.
		placeCmd(world, cx, cy++, z, "CHN", "/execute positioned " + tx + " " + ty + " " + tz + " as @a unless entity @s[dx=" + dx + ",dy=" + dy + ",dz=" + dz + ",tag=" + zoneName + "] run tag @s remove " + zoneName + "TitleShown", true);
		// BLOQUE 2: SONIDOS DESPUÉS
		cy = y + 1;
		// The sound column starts again at y+1, two blocks along x.
		cx += 2;
		placeCmd(world, cx, cy++, z, "REP", "/scoreboard objectives add " + zoneName + "Timer dummy", false);
		placeCmd(world, cx, cy++, z, "CHN", "/execute positioned " + tx + " " + ty + " " + tz + " as @a" + innerSelector + " at @s run playsound " + soundId + " ambient @s ~ ~ ~ " + volume + " " + pitch, true);
		placeCmd(world, cx, cy++, z, "CHN", "/execute positioned " + tx + " " + ty + " " + tz + " as @a" + innerSelector + " at @s run scoreboard players set @s " + zoneName + "Timer " + loopTicks, true);
		// The tag is added after the playsound and timer steps, so innerSelector still matches the
		// entering player in those two commands.
		placeCmd(world, cx, cy++, z, "CHN", "/execute positioned " + tx + " " + ty + " " + tz + " as @a" + zoneSelector + " run tag @s add " + zoneName, true);
		// Trace with loopTicks 100: entry sets 100 and this block lowers it to 99 on the same run.
		// The run that brings it from 1 to 0 plays and resets it, giving 100 runs per repeat. With
		// 0 the score stays 0, so the next two blocks fire on every run.
		placeCmd(world, cx, cy++, z, "CHN", "/execute as @a[tag=" + zoneName + ",scores={" + zoneName + "Timer=1..}] run scoreboard players remove @s " + zoneName + "Timer 1", true);
		placeCmd(world, cx, cy++, z, "CHN", "/execute as @a[tag=" + zoneName + ",scores={" + zoneName + "Timer=0}] run playsound " + soundId + " ambient @s ~ ~ ~ " + volume + " " + pitch, true);
		placeCmd(world, cx, cy++, z, "CHN", "/execute as @a[tag=" + zoneName + ",scores={" + zoneName + "Timer=0}] run scoreboard players set @s " + zoneName + "Timer " + loopTicks, true);
		placeCmd(world, cx, cy++, z, "CHN", "/execute positioned " + tx + " " + ty + " " + tz + " as @a unless entity @s[dx=" + dx + ",dy=" + dy + ",dz=" + dz + ",tag=" + zoneName + "] run tag @s remove " + zoneName, true);
		// This runs for every untagged player on each pass, not only for those who just left.
		placeCmd(world, cx, cy++, z, "CHN", "/execute as @a[tag=!" + zoneName + "] run stopsound @s ambient " + soundId, true);
		if (entity instanceof Player _player)
			_player.m_6915_();
	}

	/**
	 * "REP" picks the first block type and any other type the second, both facing UP. The command
	 * is set only when placement yields a CommandBlockEntity.
	 */
	private static void placeCmd(LevelAccessor w, double px, double py, double pz, String type, String command, boolean automatic) {
		BlockPos bp = BlockPos.m_274561_(px, py, pz);
		BlockState state = (type.equals("REP") ? Blocks.f_50447_ : Blocks.f_50448_).m_49966_().m_61124_(BlockStateProperties.f_61372_, Direction.UP);
		w.m_7731_(bp, state, 3);
		if (w.m_7702_(bp) instanceof CommandBlockEntity cbe) {
			cbe.m_59141_().m_6590_(command);
			cbe.m_59141_().m_45428_(false);
			cbe.m_59137_(automatic);
			cbe.m_6596_();
			if (w instanceof Level lvl)
				lvl.m_7260_(bp, state, state, 3);
		}
	}

	/**
	 * On the server a field arrives as a String, and on the client as an EditBox. A missing field
	 * gives "", which parses to 0.
	 */
	private static String get(HashMap gs, String k) {
		// En el servidor los campos llegan como texto
		if (gs.get("text:" + k) instanceof String text)
			return text;
		if (gs.get("text:" + k) instanceof EditBox box)
			return box.m_94155_();
		return "";
	}

	/**
	 * Any parse failure, including empty text, gives 0.
	 */
	private static double parse(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private static String num(String s) {
		return String.valueOf(parse(s.trim()));
	}

	private static String unquoted(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray())
			if (StringReader.isAllowedInUnquotedString(c))
				sb.append(c);
		return sb.toString();
	}

	private static String resourceId(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.trim().toCharArray())
			if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '-' || c == '.' || c == ':' || c == '/')
				sb.append(c);
		return sb.toString();
	}

	// Escapa comillas y barras para insertar texto dentro de un componente JSON
	private static String escapeJson(String s) {
		// Backslashes are escaped first so the ones added for quotes are not doubled.
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
