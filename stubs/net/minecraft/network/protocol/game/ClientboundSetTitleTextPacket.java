// Stand-in for the host: the title text shown on a client's screen.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public class ClientboundSetTitleTextPacket implements Packet<ClientGamePacketListener> {
	private final Component text;

	public ClientboundSetTitleTextPacket(Component text) { this.text = text; }

	@Override public String toString() { return "TitleText \"" + text.getString() + "\""; }
}
