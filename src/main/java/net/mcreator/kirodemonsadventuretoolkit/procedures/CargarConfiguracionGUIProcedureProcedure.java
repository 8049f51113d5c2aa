/*
 * Copies the zone settings stored in the block entity's persistent data into the matching GUI edit
 * boxes. Each stored key maps to one "field_" entry, and numeric values are turned into text.
 */
package net.mcreator.kirodemonsadventuretoolkit.procedures;

import java.util.HashMap;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class CargarConfiguracionGUIProcedureProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, HashMap guistate) {
		if (guistate == null)
			return;
		BlockEntity be = world.m_7702_(BlockPos.m_274561_(x, y, z));
		// With no block entity at the position, the fields keep whatever text they had.
		if (be != null) {
			setText(guistate, "field_zone_name", be.getPersistentData().m_128461_("zoneName"));
			setText(guistate, "field_sound", be.getPersistentData().m_128461_("audioID"));
			setText(guistate, "field_title", be.getPersistentData().m_128461_("titleText"));
			setText(guistate, "field_subtitle", be.getPersistentData().m_128461_("subtitleText"));
			// Numbers are written through string concatenation of a double, so 5 shows as "5.0".
			setText(guistate, "field_x", "" + be.getPersistentData().m_128459_("targetX"));
			setText(guistate, "field_y", "" + be.getPersistentData().m_128459_("targetY"));
			setText(guistate, "field_z", "" + be.getPersistentData().m_128459_("targetZ"));
			setText(guistate, "field_dx", "" + be.getPersistentData().m_128459_("sizeDX"));
			setText(guistate, "field_dy", "" + be.getPersistentData().m_128459_("sizeDY"));
			setText(guistate, "field_dz", "" + be.getPersistentData().m_128459_("sizeDZ"));
			setText(guistate, "field_vol", "" + be.getPersistentData().m_128459_("audioVol"));
			setText(guistate, "field_pitch", "" + be.getPersistentData().m_128459_("audioPitch"));
			// This field holds seconds; the save procedure multiplies it by 20.
			setText(guistate, "field_loop", "" + be.getPersistentData().m_128459_("loopSec"));
		}
	}

	/**
	 * Widgets are looked up under "text:" plus the field name. A missing entry, or one that is not
	 * an EditBox, is skipped silently.
	 */
	private static void setText(HashMap gs, String k, String v) {
		if (gs.get("text:" + k) instanceof EditBox box)
			box.m_94144_(v);
	}
}
