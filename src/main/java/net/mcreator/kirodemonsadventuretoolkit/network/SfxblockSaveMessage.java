/*
 * Sends a sound block's edited settings: position, sound id, volume, pitch, loop ticks, range and
 * enabled flag. The buffer method and the buffer constructor use the same field order. On receipt,
 * the handler runs on the main thread and accepts the change only from a sender whose open
 * SFXGuiMenu points at the same position. It then stops the block entity's old sounds, overwrites
 * its fields, marks it changed and calls m_7260_ for the position.
 */
package net.mcreator.kirodemonsadventuretoolkit.network;

import java.util.function.Supplier;

import net.mcreator.kirodemonsadventuretoolkit.block.entity.SfxblockBlockEntity;
import net.mcreator.kirodemonsadventuretoolkit.world.inventory.SFXGuiMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class SfxblockSaveMessage {
	private final BlockPos pos;
	private final String soundID;
	private final float vol;
	private final float pitch;
	private final int loop;
	private final int range;
	private final boolean enabled;

	public SfxblockSaveMessage(BlockPos pos, String soundID, float vol, float pitch, int loop, int range, boolean enabled) {
		this.pos = pos;
		this.soundID = soundID;
		this.vol = vol;
		this.pitch = pitch;
		this.loop = loop;
		this.range = range;
		this.enabled = enabled;
	}

	/**
	 * Reads the seven fields in the exact order buffer writes them; any change to one side must be
	 * mirrored on the other.
	 */
	public SfxblockSaveMessage(FriendlyByteBuf buffer) {
		this.pos = buffer.m_130135_();
		this.soundID = buffer.m_130277_();
		this.vol = buffer.readFloat();
		this.pitch = buffer.readFloat();
		this.loop = buffer.readInt();
		this.range = buffer.readInt();
		this.enabled = buffer.readBoolean();
	}

	public static void buffer(SfxblockSaveMessage msg, FriendlyByteBuf buffer) {
		buffer.m_130064_(msg.pos);
		buffer.m_130070_(msg.soundID);
		buffer.writeFloat(msg.vol);
		buffer.writeFloat(msg.pitch);
		buffer.writeInt(msg.loop);
		buffer.writeInt(msg.range);
		buffer.writeBoolean(msg.enabled);
	}

	public static void handler(SfxblockSaveMessage msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> {
			// Solo quien tiene abierto el menú de este bloque puede cambiarlo
			if (!(context.getSender().f_36096_ instanceof SFXGuiMenu menu) || !msg.pos.equals(new BlockPos(menu.x, menu.y, menu.z)))
				return;
			Level world = context.getSender().m_9236_();
			BlockEntity blockEntity = world.m_7702_(msg.pos);
			// When the position holds no block entity, or one of another type, nothing is changed.
			if (blockEntity instanceof SfxblockBlockEntity be) {

				// 1. Matar sonidos antiguos inmediatamente en el Servidor
				be.stopAllSounds();

				// 2. Guardar los nuevos datos
				be.soundID = msg.soundID;
				be.volume = msg.vol;
				be.pitch = msg.pitch;
				be.loopTicks = msg.loop;
				be.range = msg.range;
				be.isEnabled = msg.enabled;

				be.m_6596_(); // setChanged()
				// The block's current state is passed as both the old and the new state, with
				// flags 3.
				world.m_7260_(msg.pos, world.m_8055_(msg.pos), world.m_8055_(msg.pos), 3);
			}
		});
		context.setPacketHandled(true);
	}
}
