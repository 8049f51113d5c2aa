// Stand-in for the host: Minecraft's packet buffer over a netty ByteBuf (only the members the mod uses).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
	public static final int MAX_STRING_LENGTH = 32767;
	private final ByteBuf source;

	public FriendlyByteBuf(ByteBuf source) { this.source = source; }

	public FriendlyByteBuf writeVarInt(int v) {
		while ((v & -128) != 0) { source.writeByte(v & 127 | 128); v >>>= 7; }
		source.writeByte(v);
		return this;
	}
	public int readVarInt() {
		int v = 0, n = 0;
		byte b;
		do {
			b = source.readByte();
			v |= (b & 127) << n++ * 7;
			if (n > 5) throw new RuntimeException("VarInt too big");
		} while ((b & 128) == 128);
		return v;
	}

	public FriendlyByteBuf m_130064_(BlockPos pos) { source.writeLong(pos.m_121878_()); return this; }
	public BlockPos m_130135_() { return BlockPos.m_122022_(source.readLong()); }

	/**
	 * Throws IllegalArgumentException where Minecraft throws netty's EncoderException, and the
	 * UTF-8 byte count is not capped.
	 */
	public FriendlyByteBuf m_130070_(String s) {
		if (s.length() > MAX_STRING_LENGTH) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + MAX_STRING_LENGTH + ")");
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		writeVarInt(b.length);
		source.writeBytes(b);
		return this;
	}
	/**
	 * Failures throw IllegalArgumentException, not netty's DecoderException as in Minecraft, and
	 * the decoded text isn't checked against the 32767-character limit.
	 */
	public String m_130277_() {
		int n = readVarInt();
		if (n < 0 || n > MAX_STRING_LENGTH * 3) throw new IllegalArgumentException("The received encoded string buffer length is invalid: " + n);
		if (n > source.readableBytes()) throw new IllegalArgumentException("Not enough bytes in buffer, expected " + n + ", but got " + source.readableBytes());
		String s = source.toString(source.readerIndex(), n, StandardCharsets.UTF_8);
		source.skipBytes(n);
		return s;
	}

	public boolean readBoolean() { return source.readBoolean(); }
	public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
	public int readInt() { return source.readInt(); }
	public FriendlyByteBuf writeInt(int v) { source.writeInt(v); return this; }
	public float readFloat() { return source.readFloat(); }
	public FriendlyByteBuf writeFloat(float v) { source.writeFloat(v); return this; }
	public long readLong() { return source.readLong(); }
	public FriendlyByteBuf writeLong(long v) { source.writeLong(v); return this; }
}
