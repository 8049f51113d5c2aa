// Stand-in for the host: an NBT double tag.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
	private final double data;

	private DoubleTag(double data) { this.data = data; }

	public static DoubleTag valueOf(double data) { return new DoubleTag(data); }
	@Override public byte getId() { return 6; }
	@Override public Number getAsNumber() { return data; }
	@Override public String toString() { return data + "d"; }
}
