/*
 * Runs the ambience zone of the block entity at the given position for every player in the world,
 * one pass per call. Players that AmbienceEffectSystem.contains places inside get the profile's
 * title and subtitle once, then the entry sound, then repeats of it when a per-player counter runs
 * out. State lives on each player: the markers inZone_<zone> and titleShown_<zone>, and a
 * persistent double loop_<zone>. Leaving stops the sound and removes both markers.
 */
package net.mcreator.kirodemonsadventuretoolkit.procedures;

import net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity;
import net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceProfile;
import net.mcreator.kirodemonsadventuretoolkit.zone.AmbienceEffectSystem;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class AmbienceZoneLogicProcedureProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		BlockPos blockPos = BlockPos.m_274561_(x, y, z);
		if (!(world.m_7702_(blockPos) instanceof AmbienceBlockBlockEntity ambience) || !ambience.isEnabled())
			return;
		String zoneName = ambience.getZoneName();
		// Every marker and timer key ends with the zone name, so a block with no name does
		// nothing.
		if (zoneName.isEmpty())
			return;
		AmbienceProfile profile = ambience.getEffectiveProfile();
		// Parsed once per call; the null checks below skip playback when this yields null.
		ResourceLocation soundLoc = ResourceLocation.m_135820_(profile.soundId());
		for (Player player : world.m_6907_()) {
			String tagDentro = "inZone_" + zoneName;
			String tagTitulo = "titleShown_" + zoneName;
			String soundID = profile.soundId();
			if (AmbienceEffectSystem.contains(ambience, player.m_20182_())) {
				// LÓGICA DE TÍTULOS (Se mostrará ANTES que el sonido por ir primero)
				if (!player.m_19880_().contains(tagTitulo)) {
					if (world instanceof ServerLevel srv) {
						CommandSourceStack cs = player.m_20203_().m_81325_(4);
						srv.m_7654_().m_129892_().m_230957_(cs, 
							"title @s title {\"text\":\"" + escapeJson(profile.title()) + "\",\"color\":\"" + String.format("#%06X", profile.titleColor()) + "\",\"bold\":" + profile.titleBold() + "}");
						srv.m_7654_().m_129892_().m_230957_(cs, 
							"title @s subtitle {\"text\":\"" + escapeJson(profile.subtitle()) + "\",\"color\":\"" + String.format("#%06X", profile.subtitleColor()) + "\",\"bold\":" + profile.subtitleBold() + "}");
					}
					player.m_20049_(tagTitulo);
				}
				if (!player.m_19880_().contains(tagDentro)) {
					// SONIDO DE ENTRADA (Suena DESPUÉS de los títulos al entrar)
					if (world instanceof Level lvl && soundLoc != null)
						lvl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvent.m_262824_(soundLoc), SoundSource.AMBIENT, profile.volume(), profile.pitch());
					player.m_20049_(tagDentro);
					// The countdown starts at loopTicks, so the first repeat is timed from entry.
					player.getPersistentData().m_128347_("loop_" + zoneName, profile.loopTicks());
				} else {
					double timer = player.getPersistentData().m_128459_("loop_" + zoneName);
					// Trace with loopTicks 40: entry sets 40, the next calls store 39 down to 0,
					// and the call that finds 0 plays and resets, so the sound repeats every 41
					// calls. With loopTicks 0 the timer keeps falling below zero and never
					// repeats.
					if (timer <= 0 && profile.loopTicks() > 0) {
						// SONIDO DE BUCLE
						if (world instanceof Level lvl && soundLoc != null)
							lvl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvent.m_262824_(soundLoc), SoundSource.AMBIENT, profile.volume(), profile.pitch());
						player.getPersistentData().m_128347_("loop_" + zoneName, profile.loopTicks());
					} else {
						player.getPersistentData().m_128347_("loop_" + zoneName, timer - 1.0);
					}
				}
			} else {
				// 💡 LIMPIEZA AL SALIR
				if (player.m_19880_().contains(tagDentro)) {
					if (world instanceof ServerLevel srv)
						srv.m_7654_().m_129892_().m_230957_(player.m_20203_().m_81325_(4), "stopsound @s ambient " + soundID);
					player.m_20137_(tagDentro);
					// Clearing the title marker too makes the titles show again on the next entry.
					player.m_20137_(tagTitulo);
				}
			}
		}
	}

	// Escapa comillas y barras para insertar texto dentro de un componente JSON
	private static String escapeJson(String s) {
		// Backslashes are doubled before quotes are escaped, or the backslash added for a quote
		// would itself be doubled: a"b becomes a\"b.
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
