// Stand-in for the host: a sound played at a position for one client.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class ClientboundSoundPacket implements Packet<ClientGamePacketListener> {
	private final Holder<SoundEvent> sound;
	private final SoundSource source;
	/**
	 * Exact doubles; the game's packet keeps each coordinate as an int of eight times it.
	 */
	private final double x, y, z;
	private final float volume, pitch;
	private final long seed;

	public ClientboundSoundPacket(Holder<SoundEvent> sound, SoundSource source, double x, double y, double z, float volume, float pitch, long seed) {
		this.sound = sound; this.source = source; this.x = x; this.y = y; this.z = z; this.volume = volume; this.pitch = pitch; this.seed = seed;
	}

	@Override public String toString() {
		return "SoundPacket " + sound.get().getLocation() + " " + source + " at " + x + " " + y + " " + z + " vol " + volume + " pitch " + pitch;
	}
}
