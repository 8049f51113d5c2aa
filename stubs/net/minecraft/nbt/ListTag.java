// Stand-in for the host: an NBT list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag extends java.util.AbstractList<Tag> implements Tag {
	private final List<Tag> list = new ArrayList<>();
	private byte type;

	public ListTag() {}

	public byte getElementType() { return type; }
	@Override public byte getId() { return TAG_LIST; }
	@Override public int size() { return list.size(); }
	@Override public Tag get(int i) { return list.get(i); }

	/**
	 * Mismatched and end tags throw IllegalArgumentException here, where Minecraft's ListTag
	 * throws UnsupportedOperationException.
	 */
	private void check(Tag t) {
		if (t.getId() == TAG_END) throw new IllegalArgumentException("Can't add an end tag to a list");
		if (type == TAG_END) type = t.getId();
		else if (type != t.getId()) throw new IllegalArgumentException("Trying to add tag of type " + t.getId() + " to list of " + type);
	}
	/**
	 * Replacing the only element may change the element type here; Minecraft's ListTag rejects it.
	 */
	@Override public Tag set(int i, Tag t) { if (list.size() == 1 && i == 0) type = TAG_END; check(t); return list.set(i, t); }
	@Override public void add(int i, Tag t) { check(t); list.add(i, t); }
	@Override public Tag remove(int i) { Tag t = list.remove(i); if (list.isEmpty()) type = TAG_END; return t; }

	public CompoundTag m_128728_(int i) {
		return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
	}
	public String m_128778_(int i) {
		if (i < 0 || i >= list.size()) return "";
		Tag t = list.get(i);
		return t.getId() == TAG_STRING ? t.getAsString() : t.toString();
	}

	@Override public ListTag copy() {
		ListTag c = new ListTag();
		for (Tag t : list) c.add(t.copy());
		return c;
	}
	@Override public boolean equals(Object o) { return o instanceof ListTag l && l.list.equals(list); }
	@Override public int hashCode() { return list.hashCode(); }
	@Override public String toString() {
		StringBuilder b = new StringBuilder("[");
		for (int i = 0; i < list.size(); i++) b.append(i > 0 ? "," : "").append(list.get(i));
		return b.append(']').toString();
	}
}
