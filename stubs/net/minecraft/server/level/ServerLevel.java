// Stand-in for the host: the server's level; block updates reach the client mirror, particles the players near.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;

public class ServerLevel extends Level {
	private static final Connection CONNECTION = new Connection();
	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage;
	/** The client level that shows this level, or null. */
	public Level clientMirror;

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(dimension, false);
		this.server = server;
		this.dataStorage = new DimensionDataStorage(server.m_129843_(LevelResource.f_78182_).resolve("data").toFile());
	}

	@Override public MinecraftServer m_7654_() { return server; }
	public DimensionDataStorage m_8895_() { return dataStorage; }
	@Override public List<ServerPlayer> m_6907_() {
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity entity : getEntities()) if (entity instanceof ServerPlayer player) players.add(player);
		return players;
	}

	/** Also brings the client mirror's block entity in line with the new block. */
	@Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		boolean changed = super.m_7731_(pos, state, flags);
		if (changed && clientMirror != null) clientMirror.m_7702_(pos);
		return changed;
	}

	/** Hands the block entity's update packet to the client mirror's block entity. */
	@Override public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
		BlockEntity be = m_7702_(pos);
		if (clientMirror == null || be == null) return;
		BlockEntity client = clientMirror.m_7702_(pos);
		// No packet is sent; unlike Minecraft, the mirror's block entity receives it directly.
		if (be.m_58483_() instanceof ClientboundBlockEntityDataPacket packet && client != null) client.onDataPacket(CONNECTION, packet);
	}

	/** Sends the particles to each player within 32 blocks; returns how many got them. */
	public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(particle, false, x, y, z, (float) dx, (float) dy, (float) dz, (float) speed, count);
		int sent = 0;
		for (ServerPlayer player : m_6907_()) {
			if (player.m_20275_(x, y, z) < 32.0 * 32.0) {
				player.f_8906_.m_9829_(packet);
				sent++;
			}
		}
		return sent;
	}
}
