/*
 * Removes a projectile when its motion for the coming tick would pass over any column holding the
 * toolkit's frontier block, and emits particles where that column was met. execute steps from the
 * current position along the motion vector one block at a time. isFrontierColumn scans the full
 * height of each sampled x/z column. The level-tick subscriber has an empty body and does not call
 * execute.
 */
package net.mcreator.kirodemonsadventuretoolkit.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class FrontierProjectileStopProcedure {

	@SubscribeEvent
	public static void onEntityTick(TickEvent.LevelTickEvent event) {
		// Пустой обработчик
	}

	/**
	 * Samples i = 0 to ceil(dist)-1. For example, a motion length of 2.3 gives ceil 3, checking
	 * offsets 0, 1 and 2, so the last 0.3 is not sampled. Zero motion gives no samples at all.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;

		// Проверяем, является ли сущность снарядом
		if (!(entity instanceof Projectile))
			return;

		String modID = "kirodemons_adventure_toolkit";
		String frontierName = "frontier";

		Vec3 currentPos = entity.m_20182_();
		Vec3 nextPos = currentPos.m_82549_(entity.m_20184_());

		// 1. Просчитываем траекторию полета снаряда в этот тик
		double dist = currentPos.m_82554_(nextPos);
		Vec3 dir = nextPos.m_82546_(currentPos).m_82541_();

		boolean hitWall = false;
		Vec3 wallHitPos = currentPos;

		// Сэмплируем путь с шагом в 1 блок для трейсинга столкновений
		for (int i = 0; i < (int) Math.ceil(dist); i++) {
			Vec3 checkPoint = currentPos.m_82549_(dir.m_82490_(i));
			// Only x and z are floored; the sample's height does not matter because the column
			// test covers every y.
			int xPos = (int) Math.floor(checkPoint.f_82479_);
			int zPos = (int) Math.floor(checkPoint.f_82481_);

			// Проверка на попадание в щит Рубежа по всей высоте столба
			if (isFrontierColumn(world, xPos, zPos, modID, frontierName)) {
				hitWall = true;
				wallHitPos = checkPoint;
				break;
			}
		}

		// Removal needs m_5776_() to be false, while particles need world to be a ServerLevel.
		if (hitWall) {
			// 2. Уничтожаем снаряд на сервере
			if (!entity.m_9236_().m_5776_()) {
				entity.m_146870_();
			}

			// 3. Облако частиц на сервере (отправляется игрокам поблизости)
			if (world instanceof ServerLevel serverLevel) {
				serverLevel.m_8767_(ParticleTypes.f_123762_, wallHitPos.f_82479_, wallHitPos.f_82480_, wallHitPos.f_82481_, 5, 0.1, 0.1, 0.1, 0.05);
			}
		}
	}

	/**
	 * Compares registry id strings built from modid and blockName, from m_141937_() up to the
	 * exclusive bound m_151558_(). Each call costs one lookup per block of height.
	 */
	private static boolean isFrontierColumn(LevelAccessor world, int x, int z, String modid, String blockName) {
		String fullBlockName = modid + ":" + blockName;
		for (int y = world.m_141937_(); y < world.m_151558_(); y++) {
			BlockPos pos = new BlockPos(x, y, z);
			String currentBlockId = BuiltInRegistries.f_256975_.m_7981_(world.m_8055_(pos).m_60734_()).toString();
			if (currentBlockId.equals(fullBlockName)) {
				return true;
			}
		}
		return false;
	}
}
