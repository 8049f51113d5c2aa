// Stand-in for the host: an NBT compound (named tags, insertion order kept).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;

public class CompoundTag implements Tag {
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	public CompoundTag() {}

	@Override public byte getId() { return TAG_COMPOUND; }
	public Set<String> getAllKeys() { return tags.keySet(); }
	public int size() { return tags.size(); }
	public boolean isEmpty() { return tags.isEmpty(); }
	@Nullable public Tag get(String key) { return tags.get(key); }

	@Nullable public Tag m_128365_(String key, Tag tag) {
		if (tag == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
		return tags.put(key, tag);
	}
	public void m_128347_(String key, double v) { tags.put(key, DoubleTag.valueOf(v)); }
	public void m_128350_(String key, float v) { tags.put(key, FloatTag.valueOf(v)); }
	public void m_128356_(String key, long v) { tags.put(key, LongTag.valueOf(v)); }
	public void m_128359_(String key, String v) { tags.put(key, StringTag.m_129297_(v)); }
	public void m_128379_(String key, boolean v) { tags.put(key, ByteTag.valueOf((byte) (v ? 1 : 0))); }
	public void m_128405_(String key, int v) { tags.put(key, IntTag.valueOf(v)); }
	public void m_128473_(String key) { tags.remove(key); }

	public boolean m_128441_(String key) { return tags.containsKey(key); }

	private NumericTag num(String key) { return tags.get(key) instanceof NumericTag n ? n : null; }
	public int m_128451_(String key) { NumericTag n = num(key); return n == null ? 0 : n.getAsInt(); }
	public long m_128454_(String key) { NumericTag n = num(key); return n == null ? 0L : n.getAsLong(); }
	public float m_128457_(String key) { NumericTag n = num(key); return n == null ? 0f : n.getAsFloat(); }
	public double m_128459_(String key) { NumericTag n = num(key); return n == null ? 0d : n.getAsDouble(); }
	public boolean m_128471_(String key) { NumericTag n = num(key); return n != null && n.getAsByte() != 0; }
	public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.getAsString() : ""; }
	public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
	public ListTag m_128437_(String key, int type) {
		return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
	}

	@Override public CompoundTag copy() {
		CompoundTag c = new CompoundTag();
		tags.forEach((k, v) -> c.tags.put(k, v.copy()));
		return c;
	}
	@Override public boolean equals(Object o) { return this == o || o instanceof CompoundTag c && c.tags.equals(tags); }
	@Override public int hashCode() { return tags.hashCode(); }
	/**
	 * Keys print in insertion order and unquoted, while Minecraft's toString sorts keys and quotes
	 * those with characters beyond letters, digits and ._+-.
	 */
	@Override public String toString() {
		StringBuilder b = new StringBuilder("{");
		tags.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':').append(v));
		return b.append('}').toString();
	}
}
