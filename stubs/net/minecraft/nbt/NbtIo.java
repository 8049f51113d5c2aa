// Stand-in for the host: reads and writes a CompoundTag in the stand-in's own small binary format.
package net.minecraft.nbt;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import javax.annotation.Nullable;

/**
 * Reads and writes a format of its own, unlike Minecraft's NbtIo: a magic int opens the file, the
 * root tag has no name, strings and counts carry int lengths instead of 2-byte modified UTF-8
 * lengths, and compounds store an entry count instead of ending with an end tag. Files written
 * here and real NBT files cannot be read by the other side.
 */
public class NbtIo {
	private static final int MAGIC = 0x534E4254; // "SNBT": stand-in NBT

	public static void write(CompoundTag tag, File file) throws IOException {
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null) dir.mkdirs();
		File tmp = new File(dir, file.getName() + ".tmp");
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
			out.writeInt(MAGIC);
			writeTag(out, tag);
		}
		Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	@Nullable public static CompoundTag read(File file) throws IOException {
		if (!file.isFile()) return null;
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
			if (in.readInt() != MAGIC) throw new IOException("Not a stand-in NBT file: " + file);
			byte id = in.readByte();
			if (id != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a compound: " + file);
			return (CompoundTag) readPayload(in, id, 0);
		}
	}

	public static void writeTag(DataOutput out, Tag tag) throws IOException {
		out.writeByte(tag.getId());
		writePayload(out, tag);
	}

	private static void writePayload(DataOutput out, Tag tag) throws IOException {
		switch (tag.getId()) {
			case Tag.TAG_BYTE -> out.writeByte(((NumericTag) tag).getAsByte());
			case Tag.TAG_SHORT -> out.writeShort(((NumericTag) tag).getAsShort());
			case Tag.TAG_INT -> out.writeInt(((NumericTag) tag).getAsInt());
			case Tag.TAG_LONG -> out.writeLong(((NumericTag) tag).getAsLong());
			case Tag.TAG_FLOAT -> out.writeFloat(((NumericTag) tag).getAsFloat());
			case Tag.TAG_DOUBLE -> out.writeDouble(((NumericTag) tag).getAsDouble());
			case Tag.TAG_STRING -> writeString(out, tag.getAsString());
			case Tag.TAG_LIST -> {
				ListTag l = (ListTag) tag;
				out.writeByte(l.getElementType());
				out.writeInt(l.size());
				for (Tag t : l) writePayload(out, t);
			}
			case Tag.TAG_COMPOUND -> {
				CompoundTag c = (CompoundTag) tag;
				out.writeInt(c.size());
				for (String k : c.getAllKeys()) { writeString(out, k); writeTag(out, c.get(k)); }
			}
			default -> throw new IOException("Unknown tag type " + tag.getId());
		}
	}

	private static Tag readPayload(DataInput in, byte id, int depth) throws IOException {
		if (depth > 512) throw new IOException("Tag nested too deeply");
		return switch (id) {
			case Tag.TAG_BYTE -> ByteTag.valueOf(in.readByte());
			case Tag.TAG_SHORT -> ShortTag.valueOf(in.readShort());
			case Tag.TAG_INT -> IntTag.valueOf(in.readInt());
			case Tag.TAG_LONG -> LongTag.valueOf(in.readLong());
			case Tag.TAG_FLOAT -> FloatTag.valueOf(in.readFloat());
			case Tag.TAG_DOUBLE -> DoubleTag.valueOf(in.readDouble());
			case Tag.TAG_STRING -> StringTag.m_129297_(readString(in));
			case Tag.TAG_LIST -> {
				byte type = in.readByte();
				int n = in.readInt();
				ListTag l = new ListTag();
				for (int i = 0; i < n; i++) l.add(readPayload(in, type, depth + 1));
				yield l;
			}
			case Tag.TAG_COMPOUND -> {
				int n = in.readInt();
				CompoundTag c = new CompoundTag();
				for (int i = 0; i < n; i++) { String k = readString(in); c.m_128365_(k, readPayload(in, in.readByte(), depth + 1)); }
				yield c;
			}
			default -> throw new IOException("Unknown tag type " + id);
		};
	}

	private static void writeString(DataOutput out, String s) throws IOException {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
	}
	private static String readString(DataInput in) throws IOException {
		int n = in.readInt();
		if (n < 0 || n > 1 << 24) throw new IOException("Bad string length " + n);
		byte[] b = new byte[n];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}
}
