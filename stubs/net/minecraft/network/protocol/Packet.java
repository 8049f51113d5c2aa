// Stand-in for the host: a network packet (vanilla packets are recorded and printed, not sent).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/**
 * Has no write or handle methods, unlike Minecraft's Packet.
 */
public interface Packet<T extends PacketListener> {
}
