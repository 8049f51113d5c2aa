/*
 * Shows players tagged KiroDebug a private particle map of protection zones. On every tick where
 * f_19797_ is a multiple of 10, in the END phase and with m_5776_() false, visualizeArea walks the
 * square around the player at the player's own height. Each spot sends dust only to that player:
 * cyan where DenyAdventureLogicProcedureProcedure reports the x/z enclosed by frontier, and red
 * where it reports the spot under deny. Both colours can be sent for the same spot.
 */
package net.mcreator.kirodemonsadventuretoolkit.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber
public class KiroDebugVisualizer {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		Player player = event.player;
		// Частицы спауним каждые полсекунды (10 тиков), чтобы не грузить сервер
		if (event.phase == TickEvent.Phase.END && !player.m_9236_().m_5776_() && player.f_19797_ % 10 == 0) {
			if (player.m_19880_().contains("KiroDebug")) {
				if (player instanceof ServerPlayer serverPlayer) {
					visualizeArea(serverPlayer);
				}
			}
		}
	}

	private static void visualizeArea(ServerPlayer player) {
		ServerLevel world = player.m_284548_();
		BlockPos center = player.m_20183_();
		// A radius of 8 spans -8 to 8 on both axes, which is 289 spots and up to 578 packets per
		// run.
		int radius = 8; // Видим на 8 блоков вокруг

		for (int x = -radius; x <= radius; x++) {
			for (int z = -radius; z <= radius; z++) {
				BlockPos checkPos = center.m_7918_(x, 0, z);

				// Если зона огорожена щитом Рубежа -> БИРЮЗОВЫЙ
				if (DenyAdventureLogicProcedureProcedure.isEnclosedByFrontier(world, checkPos.m_123341_(), checkPos.m_123343_())) {
					spawnPrivateParticle(player, checkPos, new Vector3f(0f, 1f, 1f));
				}

				// Если зона под щитом ДЕНАЙ -> КРАСНЫЙ (поверх бирюзового)
				if (DenyAdventureLogicProcedureProcedure.isUnderDeny(world, checkPos)) {
					spawnPrivateParticle(player, checkPos, new Vector3f(1f, 0f, 0f));
				}
			}
		}
	}

	private static void spawnPrivateParticle(ServerPlayer player, BlockPos pos, Vector3f color) {
		DustParticleOptions particle = new DustParticleOptions(color, 1.0f);
		// A count of 1 with zero spread places one particle at the block centre, 0.1 above its
		// base.
		ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(particle, false, pos.m_123341_() + 0.5, pos.m_123342_() + 0.1, pos.m_123343_() + 0.5, 0, 0, 0, 0, 1);
		// The packet goes only through this player's own connection, so other players see nothing.
		player.f_8906_.m_9829_(packet);
	}
}
