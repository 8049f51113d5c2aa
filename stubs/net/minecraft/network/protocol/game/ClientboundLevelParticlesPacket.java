// Stand-in for the host: particles shown to one client.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;

public class ClientboundLevelParticlesPacket implements Packet<ClientGamePacketListener> {
	private final ParticleOptions particle;
	private final boolean overrideLimiter;
	private final double x, y, z;
	private final float xDist, yDist, zDist, maxSpeed;
	private final int count;

	public ClientboundLevelParticlesPacket(ParticleOptions particle, boolean overrideLimiter, double x, double y, double z, float xDist, float yDist, float zDist, float maxSpeed, int count) {
		this.particle = particle; this.overrideLimiter = overrideLimiter; this.x = x; this.y = y; this.z = z;
		this.xDist = xDist; this.yDist = yDist; this.zDist = zDist; this.maxSpeed = maxSpeed; this.count = count;
	}

	/**
	 * The fields are read only by toString; the game's packet writes them out for the client.
	 */
	@Override public String toString() { return "Particles " + particle + " at " + x + " " + y + " " + z + " count " + count; }
}
