// Stand-in for the host: a player (game mode, abilities, inventory, open menu).
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.Log;

public abstract class Player extends LivingEntity {
	private final String name;
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private boolean creative;
	/** The menu a player has when no other is open. */
	public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null, 0) {
		@Override public boolean m_6875_(Player player) { return true; }
		@Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
	};
	public AbstractContainerMenu f_36096_ = inventoryMenu;

	public Player(Level level, String name, UUID uuid) {
		super(EntityType.PLAYER, level);
		this.name = name;
		this.uuid = uuid;
	}

	@Override public Component getName() { return Component.m_237113_(name); }
	public Inventory getInventory() { return inventory; }
	public Abilities m_150110_() { return abilities; }
	public boolean m_7500_() { return creative; }
	public void setGameMode(boolean creative) {
		this.creative = creative;
		abilities.f_35937_ = abilities.mayfly = abilities.invulnerable = creative;
	}
	public void m_5661_(Component message, boolean actionBar) { Log.println((actionBar ? "[action bar] " : "[chat] ") + message.getString()); }
	public void m_6915_() { f_36096_ = inventoryMenu; }

	@Override public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : super.m_21120_(hand); }
	@Override public void setItemInHand(InteractionHand hand, ItemStack stack) {
		if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
		else super.setItemInHand(hand, stack);
	}
	@Override public float getEyeHeight() { return m_6144_() ? 1.27F : 1.62F; }
	/**
	 * Creative invulnerability blocks all damage here. In Minecraft, sources that bypass
	 * invulnerability still hurt.
	 */
	@Override public boolean hurt(float amount) { return !abilities.invulnerable && super.hurt(amount); }
}
