// Stand-in for the host: the client's level; shows the server level's blocks and time, keeps its own block entities.
package net.minecraft.client.multiplayer;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import standin.Log;

public class ClientLevel extends Level {
	private final ServerLevel shown;

	public ClientLevel(ServerLevel shown) {
		super(shown.m_46472_(), true);
		this.shown = shown;
	}

	public ServerLevel shown() { return shown; }
	@Override public BlockState m_8055_(BlockPos pos) { return shown.m_8055_(pos); }
	@Override public Map<BlockPos, BlockState> nonAirBlocks() { return shown.nonAirBlocks(); }
	@Override public long m_46467_() { return shown.m_46467_(); }
	@Override public long m_46468_() { return shown.m_46468_(); }

	/** Blocks change on the server only; the client shows them. */
	@Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return false; }

	/**
	 * This only logs the particle, whereas Minecraft's client level adds it to the particle
	 * engine.
	 */
	@Override public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
		Log.println("particle " + particle + " at " + x + " " + y + " " + z);
	}

	/** Each non-air block within radius of center (a cube) gets its animateTick, in position order. */
	public void animateTick(BlockPos center, int radius) {
		nonAirBlocks().entrySet().stream()
				.filter(e -> Math.abs(e.getKey().m_123341_() - center.m_123341_()) <= radius && Math.abs(e.getKey().m_123342_() - center.m_123342_()) <= radius
						&& Math.abs(e.getKey().m_123343_() - center.m_123343_()) <= radius)
				.sorted(Map.Entry.comparingByKey()).toList()
				.forEach(e -> e.getValue().m_60734_().m_214162_(e.getValue(), this, e.getKey(), m_213780_()));
	}
}
