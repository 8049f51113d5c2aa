// Stand-in for the host: tells the client the block state at a position.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class ClientboundBlockUpdatePacket implements Packet<ClientGamePacketListener> {
	private final BlockPos pos;
	private final BlockState state;

	public ClientboundBlockUpdatePacket(BlockPos pos, BlockState state) { this.pos = pos.m_7949_(); this.state = state; }
	public ClientboundBlockUpdatePacket(BlockGetter level, BlockPos pos) { this(pos, level.m_8055_(pos)); }

	@Override public String toString() { return "BlockUpdate " + pos.m_123344_() + " " + state; }
}
