/*
 * Copies every setting from an editing screen's state map onto the ambience block entity at the
 * given coordinates, then signals the change. Each value is read as text through getVal and
 * converted by safeInt, safeFloat, safeColor or Boolean.parseBoolean. A bad or missing entry never
 * throws; it becomes a fallback instead. Nothing happens if the world or map is null or no
 * ambience block entity sits at that position.
 */
package net.mcreator.kirodemonsadventuretoolkit.procedures;

import java.util.HashMap;

import net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AmbienceSaveDataProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, HashMap guistate) {
		if (world == null || guistate == null)
			return;
		BlockPos pos = BlockPos.m_274561_(x, y, z);
		BlockEntity be = world.m_7702_(pos);
		if (be instanceof AmbienceBlockBlockEntity ambience) {
			ambience.setZoneName(getVal(guistate, "text:field_zone_name"));
			ambience.setSoundId(getVal(guistate, "text:field_sound"));
			ambience.setTitle(getVal(guistate, "text:field_title"));
			ambience.setSubtitle(getVal(guistate, "text:field_subtitle"));
			// Colours keep their current value when the field cannot be read as hex, while a bold
			// flag is true only for the text "true" in any case.
			ambience.setTitleStyle(safeColor(getVal(guistate, "text:title_color"), ambience.getTitleColor()), Boolean.parseBoolean(getVal(guistate, "text:title_bold")));
			ambience.setSubtitleStyle(safeColor(getVal(guistate, "text:subtitle_color"), ambience.getSubtitleColor()), Boolean.parseBoolean(getVal(guistate, "text:subtitle_bold")));
			ambience.setEffect(getVal(guistate, "text:effect_id"), safeInt(getVal(guistate, "text:effect_amplifier")));
			ambience.setCoordX(safeInt(getVal(guistate, "text:field_x")));
			ambience.setCoordY(safeInt(getVal(guistate, "text:field_y")));
			ambience.setCoordZ(safeInt(getVal(guistate, "text:field_z")));
			ambience.setSizeX(safeInt(getVal(guistate, "text:field_dx")));
			ambience.setSizeY(safeInt(getVal(guistate, "text:field_dy")));
			ambience.setSizeZ(safeInt(getVal(guistate, "text:field_dz")));
			// Volume and pitch fall back to 1.0 when they cannot be parsed, whereas the integer
			// fields fall back to 0.
			ambience.setVolume(safeFloat(getVal(guistate, "text:field_vol"), 1.0f));
			ambience.setPitch(safeFloat(getVal(guistate, "text:field_pitch"), 1.0f));
			ambience.setLoopTicks(safeInt(getVal(guistate, "text:field_loop_ticks")));
			// The block entity is marked changed first. The level then gets the same state as both
			// old and new with flag 3, which signals an update without replacing the block.
			ambience.m_6596_();
			if (world instanceof Level _level) {
				BlockState _bs = _level.m_8055_(pos);
				_level.m_7260_(pos, _bs, _bs, 3);
			}
		}
	}

	/**
	 * A missing key gives "". A String is returned as is and an EditBox gives its current text.
	 * Any other value goes through String.valueOf, so a stored null comes back as "null".
	 */
	private static String getVal(HashMap map, String key) {
		if (!map.containsKey(key))
			return "";
		Object obj = map.get(key);
		if (obj instanceof String text)
			return text;
		try {
			if (obj instanceof EditBox box)
				return box.m_94155_();
		} catch (Throwable e) {
		}
		return String.valueOf(obj);
	}

	/**
	 * Blank or non-numeric text gives 0, so an empty coordinate or size field stores 0.
	 */
	private static int safeInt(String v) {
		try {
			return Integer.parseInt(v);
		} catch (Exception e) {
			return 0;
		}
	}

	private static float safeFloat(String v, float def) {
		try {
			return Float.parseFloat(v);
		} catch (Exception e) {
			return def;
		}
	}

	/**
	 * Parses hex without a prefix and keeps the low 24 bits. For example, "FF8800" gives 0xFF8800,
	 * and "1FF8800" also gives 0xFF8800 after masking.
	 */
	private static int safeColor(String value, int fallback) {
		try {
			return Integer.parseInt(value, 16) & 0xFFFFFF;
		} catch (Exception ignored) {
			return fallback;
		}
	}
}
