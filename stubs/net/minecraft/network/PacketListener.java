// Stand-in for the host: something that handles packets.
package net.minecraft.network;

public interface PacketListener {
}
