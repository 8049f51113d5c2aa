package net.mcreator.kirodemonsadventuretoolkit.procedures;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

public class AmbienceZoneLogicProcedureProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		BlockPos blockPos = BlockPos.m_274561_(x, y, z);
		BlockEntity blockEntity = world.m_7702_(blockPos);
		if (blockEntity == null)
			return;
		String zoneName = blockEntity.getPersistentData().m_128461_("zoneName");
		if (zoneName.isEmpty())
			return;
		// Lectura de coordenadas
		double tx = blockEntity.getPersistentData().m_128459_("targetX");
		double ty = blockEntity.getPersistentData().m_128459_("targetY");
		double tz = blockEntity.getPersistentData().m_128459_("targetZ");
		double dx = blockEntity.getPersistentData().m_128459_("sizeDX");
		double dy = blockEntity.getPersistentData().m_128459_("sizeDY");
		double dz = blockEntity.getPersistentData().m_128459_("sizeDZ");
		AABB zone = new AABB(tx, ty, tz, tx + dx, ty + dy, tz + dz);
		for (Player player : world.m_6907_()) {
			String tagDentro = "inZone_" + zoneName;
			String tagTitulo = "titleShown_" + zoneName;
			String soundID = blockEntity.getPersistentData().m_128461_("audioID");
			if (zone.m_82393_(player.m_20185_(), player.m_20186_(), player.m_20189_())) {
				// L√ìGICA DE T√çTULOS (Se mostrar√° ANTES que el sonido por ir primero)
				if (!player.m_19880_().contains(tagTitulo)) {
					if (world instanceof ServerLevel srv) {
						CommandSourceStack cs = player.m_20203_();
						srv.m_7654_().m_129892_().m_230957_(cs, 
							"title @s title {\"text\":\"" + escapeJson(blockEntity.getPersistentData().m_128461_("titleText")) + "\"}");
						srv.m_7654_().m_129892_().m_230957_(cs, 
							"title @s subtitle {\"text\":\"" + escapeJson(blockEntity.getPersistentData().m_128461_("subtitleText")) + "\"}");
					}
					player.m_20049_(tagTitulo);
				}
				if (!player.m_19880_().contains(tagDentro)) {
					// SONIDO DE ENTRADA (Suena DESPU√âS de los t√≠tulos al entrar)
					if (world instanceof Level lvl)
						lvl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), BuiltInRegistries.f_256894_.m_7745_(new ResourceLocation(soundID)), SoundSource.AMBIENT, (float) blockEntity.getPersistentData().m_128459_("audioVol"),
								(float) blockEntity.getPersistentData().m_128459_("audioPitch"));
					player.m_20049_(tagDentro);
					player.getPersistentData().m_128347_("loop_" + zoneName, blockEntity.getPersistentData().m_128459_("loopSec") * 20.0);
				} else {
					double timer = player.getPersistentData().m_128459_("loop_" + zoneName);
					if (timer <= 0 && blockEntity.getPersistentData().m_128459_("loopSec") > 0) {
						// SONIDO DE BUCLE
						if (world instanceof Level lvl)
							lvl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), BuiltInRegistries.f_256894_.m_7745_(new ResourceLocation(soundID)), SoundSource.AMBIENT, (float) blockEntity.getPersistentData().m_128459_("audioVol"),
									(float) blockEntity.getPersistentData().m_128459_("audioPitch"));
						player.getPersistentData().m_128347_("loop_" + zoneName, blockEntity.getPersistentData().m_128459_("loopSec") * 20.0);
					} else {
						player.getPersistentData().m_128347_("loop_" + zoneName, timer - 1.0);
					}
				}
			} else {
				// üí° LIMPIEZA AL SALIR
				if (player.m_19880_().contains(tagDentro)) {
					if (world instanceof ServerLevel srv)
						srv.m_7654_().m_129892_().m_230957_(player.m_20203_(), "stopsound @s ambient " + soundID);
					player.m_20137_(tagDentro);
					player.m_20137_(tagTitulo);
				}
			}
		}
	}

	// Escapa comillas y barras para insertar texto dentro de un componente JSON
	private static String escapeJson(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
