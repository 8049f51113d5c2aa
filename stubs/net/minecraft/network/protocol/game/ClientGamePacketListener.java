// Stand-in for the host: the client's handler of game packets.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/**
 * Declares none of the handle methods of Minecraft's listener.
 */
public interface ClientGamePacketListener extends PacketListener {
}
