// Stand-in for the host: a stack of items.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/**
 * Holds no tag and has no setter for its count, unlike Minecraft's stack.
 */
public final class ItemStack {
	public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
	private final Item item;
	private int count;

	public ItemStack(ItemLike item) { this(item, 1); }
	public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }

	public boolean m_41619_() { return item == null || item == Items.AIR || count <= 0; }
	public Item m_41720_() { return m_41619_() ? Items.AIR : item; }
	public boolean m_150930_(Item other) { return m_41720_() == other; }
	public int getCount() { return m_41619_() ? 0 : count; }
	@Override public String toString() { return getCount() + " " + m_41720_(); }
}
