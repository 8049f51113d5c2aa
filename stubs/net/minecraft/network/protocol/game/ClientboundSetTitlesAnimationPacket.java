// Stand-in for the host: title fade-in / stay / fade-out times in ticks.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundSetTitlesAnimationPacket implements Packet<ClientGamePacketListener> {
	private final int fadeIn, stay, fadeOut;

	public ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) { this.fadeIn = fadeIn; this.stay = stay; this.fadeOut = fadeOut; }

	@Override public String toString() { return "TitlesAnimation fadeIn " + fadeIn + " stay " + stay + " fadeOut " + fadeOut; }
}
