// Stand-in for the host: block entity base (with Forge's persistent data, update packet and load hooks).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
	private final BlockEntityType<?> type;
	protected Level f_58857_;
	protected final BlockPos f_58858_;
	private BlockState blockState;
	private boolean remove;
	private CompoundTag persistentData;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.f_58858_ = pos.m_7949_(); this.blockState = state; }

	public BlockEntityType<?> getType() { return type; }
	public Level m_58904_() { return f_58857_; }
	public void setLevel(Level level) { f_58857_ = level; }
	public BlockPos m_58899_() { return f_58858_; }
	public BlockState m_58900_() { return blockState; }
	public void setBlockState(BlockState state) { blockState = state; }
	public boolean m_58901_() { return remove; }
	public void m_7651_() { remove = true; }
	/**
	 * Only marks the level unsaved; vanilla also updates neighbouring comparators.
	 */
	public void m_6596_() { if (f_58857_ != null) f_58857_.unsaved = true; }

	/**
	 * Reads only ForgeData; Forge also restores capabilities from ForgeCaps.
	 */
	public void m_142466_(CompoundTag tag) { if (tag.m_128441_("ForgeData")) persistentData = tag.getCompound("ForgeData"); }
	protected void m_183515_(CompoundTag tag) { if (persistentData != null) tag.m_128365_("ForgeData", persistentData.copy()); }
	public CompoundTag m_187482_() {
		CompoundTag tag = new CompoundTag();
		m_183515_(tag);
		return tag;
	}
	public CompoundTag saveWithId() {
		CompoundTag tag = m_187482_();
		tag.m_128359_("id", String.valueOf(BuiltInRegistries.BLOCK_ENTITY_TYPE.m_7981_(type)));
		return tag;
	}

	public CompoundTag m_5995_() { return new CompoundTag(); }
	public Packet<ClientGamePacketListener> m_58483_() { return null; }
	public Packet<ClientGamePacketListener> getUpdatePacket() { return null; }
	public CompoundTag getPersistentData() {
		if (persistentData == null) persistentData = new CompoundTag();
		return persistentData;
	}
	public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
		CompoundTag tag = packet.m_131708_();
		if (tag != null) m_142466_(tag);
	}
	public void onLoad() {}
}
