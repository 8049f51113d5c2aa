// Stand-in for the host: a player's 36 slots and the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
	public final Player f_35978_;
	public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
	public int selected;

	public Inventory(Player player) { this.f_35978_ = player; }

	/**
	 * There is no hotbar check here. Minecraft gives the empty stack unless selected is 0 to 8.
	 */
	public ItemStack getSelected() { return items.get(selected); }
}
