// Stand-in for the host: stops a sound (or all of a source) on one client.
package net.minecraft.network.protocol.game;

import javax.annotation.Nullable;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class ClientboundStopSoundPacket implements Packet<ClientGamePacketListener> {
	@Nullable private final ResourceLocation name;
	@Nullable private final SoundSource source;

	public ClientboundStopSoundPacket(@Nullable ResourceLocation name, @Nullable SoundSource source) { this.name = name; this.source = source; }

	@Override public String toString() { return "StopSound " + (name == null ? "*" : name) + " " + (source == null ? "*" : source); }
}
