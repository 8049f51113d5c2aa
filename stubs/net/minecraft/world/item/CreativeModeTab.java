// Stand-in for the host: a creative inventory tab (title, icon, the items its generator lists).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
	private final Component displayName;
	private final Supplier<ItemStack> iconGenerator;
	private final DisplayItemsGenerator displayItemsGenerator;

	private CreativeModeTab(Component displayName, Supplier<ItemStack> iconGenerator, DisplayItemsGenerator displayItemsGenerator) {
		this.displayName = displayName; this.iconGenerator = iconGenerator; this.displayItemsGenerator = displayItemsGenerator;
	}

	public static Builder builder() { return new Builder(); }
	public Component getDisplayName() { return displayName; }
	/** Runs the tab's generator and returns the items it accepted, in order. */
	public List<ItemStack> getDisplayItems() {
		List<ItemStack> items = new ArrayList<>();
		// Duplicate stacks and counts other than one are kept here, while Minecraft's item display
		// builder throws on both.
		displayItemsGenerator.accept(new ItemDisplayParameters(true), (stack, visibility) -> items.add(stack));
		return items;
	}

	public static class Builder {
		private Component displayName = Component.m_237113_("");
		private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
		private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {};

		public Builder m_257941_(Component title) { displayName = title; return this; }
		public Builder m_257737_(Supplier<ItemStack> icon) { iconGenerator = icon; return this; }
		public Builder m_257501_(DisplayItemsGenerator generator) { displayItemsGenerator = generator; return this; }
		public CreativeModeTab m_257652_() { return new CreativeModeTab(displayName, iconGenerator, displayItemsGenerator); }
	}

	public record ItemDisplayParameters(boolean hasPermissions) {}

	@FunctionalInterface
	public interface DisplayItemsGenerator {
		void accept(ItemDisplayParameters parameters, Output output);
	}

	public interface Output {
		void accept(ItemStack stack, TabVisibility visibility);

		default void m_246326_(ItemLike item) { accept(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS); }
	}

	public enum TabVisibility { PARENT_AND_SEARCH_TABS }
}
