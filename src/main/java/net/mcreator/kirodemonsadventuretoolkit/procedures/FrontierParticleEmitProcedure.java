package net.mcreator.kirodemonsadventuretoolkit.procedures;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;

import org.joml.Vector3f;

public class FrontierParticleEmitProcedure {
	/**
	 * All offsets aim at the top center of the block at (x, y, z): x + 0.5, y + 1.05, z + 0.5.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (world == null)
			return;

		// Красные искры цвета редстоуна
		DustParticleOptions redstoneDust = new DustParticleOptions(new Vector3f(1.0F, 0.0F, 0.0F), 1.0F);

		// Если это сервер — отправляем частицы игрокам поблизости
		if (world instanceof ServerLevel serverLevel) {
			// Параметры: тип, x, y, z, количество, смещениеX, смещениеY, смещениеZ,
			// скорость
			serverLevel.m_8767_(redstoneDust, x + 0.5, y + 1.05, z + 0.5, 3, 0.15, 0.05, 0.15, 0.01);
		}

		// Если это клиент — добавляем частицы локально
		if (world.m_5776_()) {
			// With random values in [0, 1), each of the two sparks lands within 0.15 of the center
			// horizontally and up to 0.1 above y + 1.05.
			for (int l = 0; l < 2; l++) {
				// Случайное смещение искр вокруг столба
				double dx = world.m_213780_().m_188500_() - 0.5;
				double dy = world.m_213780_().m_188500_() * 0.1;
				double dz = world.m_213780_().m_188500_() - 0.5;

				world.m_7106_(redstoneDust, x + 0.5 + dx * 0.3, y + 1.05 + dy, z + 0.5 + dz * 0.3, 0D, 0D, 0D);
			}
		}
	}
}
