// Stand-in for the host: an open menu (no slots in the stand-in); syncs are counted.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	private final MenuType<?> menuType;
	public final int containerId;
	/** How many times the menu was sent to the client (broadcastChanges / sendAllDataToRemote). */
	public int syncs;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }

	public MenuType<?> getType() { return menuType; }
	public void m_38946_() { syncs++; }
	public void m_150429_() { syncs++; }
	public abstract boolean m_6875_(Player player);
	public abstract ItemStack m_7648_(Player player, int index);
}
