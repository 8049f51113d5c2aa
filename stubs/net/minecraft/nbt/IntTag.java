// Stand-in for the host: an NBT int tag.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
	private final int data;

	private IntTag(int data) { this.data = data; }

	public static IntTag valueOf(int data) { return new IntTag(data); }
	@Override public byte getId() { return 3; }
	@Override public Number getAsNumber() { return data; }
	@Override public String toString() { return data + ""; }
}
