/*
 * Reads one setting of the ambience block entity at the given coordinates and returns it as text,
 * chosen by a short field key. A null world or key, a position without that block entity, or an
 * unknown key all give an empty string. Numeric settings are turned into text with String.valueOf.
 */
package net.mcreator.kirodemonsadventuretoolkit.procedures;

import net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class AmbienceGetFieldValueProcedure {
	public static String execute(LevelAccessor world, double x, double y, double z, String fieldName) {
		if (world == null || fieldName == null)
			return "";
		// The double coordinates are turned into a block position before the lookup, so callers
		// may pass raw values from a procedure.
		BlockPos pos = BlockPos.m_274561_(x, y, z);
		BlockEntity be = world.m_7702_(pos);
		if (be instanceof AmbienceBlockBlockEntity ambience) {
			switch (fieldName) {
				case "zone_name":
					return ambience.getZoneName();
				case "sound":
					return ambience.getSoundId();
				case "title":
					return ambience.getTitle();
				case "subtitle":
					return ambience.getSubtitle();
				case "x":
					return String.valueOf(ambience.getCoordX());
				case "y":
					return String.valueOf(ambience.getCoordY());
				case "z":
					return String.valueOf(ambience.getCoordZ());
				case "dx":
					return String.valueOf(ambience.getSizeX());
				case "dy":
					return String.valueOf(ambience.getSizeY());
				case "dz":
					return String.valueOf(ambience.getSizeZ());
				case "vol":
					return String.valueOf(ambience.getVolume());
				case "pitch":
					return String.valueOf(ambience.getPitch());
				case "loop":
					return String.valueOf(ambience.getLoopTicks());
			}
		}
		return "";
	}
}
