// Stand-in for the host: a block entity's update tag sent to the client.
package net.minecraft.network.protocol.game;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
	/**
	 * Keeps no block entity type, which the game's packet carries with the position and tag.
	 */
	private final BlockPos pos;
	@Nullable private final CompoundTag tag;

	private ClientboundBlockEntityDataPacket(BlockPos pos, @Nullable CompoundTag tag) { this.pos = pos; this.tag = tag == null || tag.isEmpty() ? null : tag; }

	public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) { return new ClientboundBlockEntityDataPacket(be.m_58899_(), be.m_5995_()); }

	@Nullable public CompoundTag m_131708_() { return tag; }
	@Override public String toString() { return "BlockEntityData at " + pos.m_123344_() + " tag " + (tag == null ? "none" : tag.size() + " keys"); }
}
