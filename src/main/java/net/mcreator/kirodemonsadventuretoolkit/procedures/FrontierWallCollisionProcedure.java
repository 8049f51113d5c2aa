/*
 * Keeps players out of columns holding the frontier block, checked each player tick in the END
 * phase when m_5776_() is false. execute probes nine points around the player for frontier blocks
 * from one below the feet up to the player's height. On a hit, a fast player, or one for whom
 * m_21255_() or m_20159_() is true, is sent back to the last stored safe position. Otherwise the
 * velocity is set to push the player away from the touched column. On ticks without contact, a
 * grounded player's position is saved as safeX/Y/Z in persistent data for that rollback.
 */
package net.mcreator.kirodemonsadventuretoolkit.procedures;

import net.mcreator.kirodemonsadventuretoolkit.init.KirodemonsAdventureToolkitModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class FrontierWallCollisionProcedure {

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Проверяем только в конце тика и только на сервере
		if (event.phase == TickEvent.Phase.END) {
			if (!event.player.m_9236_().m_5776_()) {
				execute(event.player.m_9236_(), event.player);
			}
		}
	}

	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null || !(entity instanceof Player player))
			return;

		// 1. Творческий режим и операторы не ограничиваются
		if (player.m_150110_().f_35937_)
			return;
		// Either this check or the f_35937_ flag above exempts the player from everything below,
		// including safe-position recording.
		if (entity instanceof ServerPlayer serverPlayer && serverPlayer.m_20310_(2))
			return;

		CompoundTag data = entity.getPersistentData();

		// 2. Проверяем столкновение с Рубежом в точках вокруг игрока, от ног до
		// головы
		boolean hitFrontier = false;
		double wallX = 0, wallZ = 0; // центр колонны Рубежа, которой коснулся игрок
		// Offsets of ±0.35 give nine sample points. For example, at x=10.8 they floor to columns
		// 10, 10 and 11, so a frontier block in column 11 is found before the player's centre
		// reaches it.
		double[] offsets = { -0.35, 0.0, 0.35 };
		outer: for (double dx : offsets) {
			for (double dz : offsets) {
				// Height is rounded up, so an m_20206_() of 1.8 gives 2 and the check covers
				// feet-1 through feet+2.
				if (isFrontierColumn(world, (int) Math.floor(entity.m_20185_() + dx), (int) Math.floor(entity.m_20186_()),
						(int) Math.floor(entity.m_20189_() + dz), (int) Math.ceil(entity.m_20206_()))) {
					hitFrontier = true;
					// The labeled break keeps the first matching column in x-then-z order; its
					// centre sets the push direction below.
					wallX = Math.floor(entity.m_20185_() + dx) + 0.5;
					wallZ = Math.floor(entity.m_20189_() + dz) + 0.5;
					break outer;
				}
			}
		}

		if (hitFrontier) {
			double speed = entity.m_20184_().m_165924_();
			boolean isHighSpeed = player.m_21255_() || player.m_20159_() || speed > 0.45;

			// Teleporting needs a stored safe position. A fast player with no safeX falls through
			// to the push branch instead.
			if (isHighSpeed && data.m_128441_("safeX")) {
				// Элитры, транспорт или высокая скорость — телепорт на последнюю безопасную
				// позицию
				double sx = data.m_128459_("safeX");
				double sy = data.m_128459_("safeY");
				double sz = data.m_128459_("safeZ");

				if (entity instanceof ServerPlayer serverPlayer) {
					serverPlayer.f_8906_.m_9774_(sx, sy, sz, entity.m_146908_(), entity.m_146909_());
				}

				if (world instanceof ServerLevel serverLevel) {
					serverLevel.m_8767_(ParticleTypes.f_123799_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 15, 0.2, 0.5, 0.2, 0.05);
					serverLevel.m_8767_(ParticleTypes.f_123810_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 10, 0.4, 0.4, 0.4, 0.1);
					serverLevel.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0F, 2.0F);
				}

				player.m_5661_(Component.m_237115_("msg.kirodtk.protection.flight_restricted"), true);
				// Velocity is set to (0, -0.2, 0) after the move.
				entity.m_20334_(0, -0.2, 0);
			} else {
				// Пешком — отталкиваем игрока от стены
				double pushX = (entity.m_20185_() - entity.f_19854_) * -1.8;
				double pushZ = (entity.m_20189_() - entity.f_19856_) * -1.8;

				if (Math.abs(pushX) < 0.6)
					pushX = (entity.m_20185_() < wallX ? -0.9 : 0.9);
				if (Math.abs(pushZ) < 0.6)
					pushZ = (entity.m_20189_() < wallZ ? -0.9 : 0.9);

				entity.m_20256_(new Vec3(pushX, entity.m_20184_().f_82480_, pushZ));
				entity.f_19864_ = true; // Мгновенная синхронизация движения с клиентом

				if (world instanceof ServerLevel serverLevel) {
					serverLevel.m_8767_(ParticleTypes.f_175827_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 8, 0.3, 0.3, 0.3, 0.05);
					serverLevel.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0F, 1.5F);
				}

				player.m_5661_(Component.m_237115_("msg.kirodtk.protection.frontier_wall"), true);
			}
		} else {
			// Запоминаем последнюю безопасную позицию на твердой почве
			if (entity.m_20096_()) {
				data.m_128347_("safeX", entity.m_20185_());
				data.m_128347_("safeY", entity.m_20186_());
				data.m_128347_("safeZ", entity.m_20189_());
			}
		}
	}

	/**
	 * Covers feetY-1 to feetY+max(1,height) inclusive, so at least three blocks are checked even
	 * for a height of 0 or 1. m_46805_ is tested before reading each state.
	 */
	private static boolean isFrontierColumn(LevelAccessor world, int x, int feetY, int z, int height) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int dy = -1; dy <= Math.max(1, height); dy++) {
			pos.m_122178_(x, feetY + dy, z);
			if (world.m_46805_(pos) && world.m_8055_(pos).m_60713_(KirodemonsAdventureToolkitModBlocks.FRONTIER.get())) {
				return true;
			}
		}
		return false;
	}
}
