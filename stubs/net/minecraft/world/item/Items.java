// Stand-in for the host: the vanilla items the stand-in knows, plus a block item for each vanilla block.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
	public static final Item AIR = register("air", new BlockItem(Blocks.f_50016_, new Item.Properties()));
	public static final Item f_42487_ = register("painting", new Item(new Item.Properties()));
	public static final Item f_42617_ = register("item_frame", new Item(new Item.Properties()));
	public static final Item f_151063_ = register("glow_item_frame", new Item(new Item.Properties()));
	public static final Item ENDER_PEARL = register("ender_pearl", new Item(new Item.Properties().m_41487_(16)));
	public static final Item ARROW = register("arrow", new Item(new Item.Properties()));

	static {
		for (Block block : BuiltInRegistries.f_256975_) {
			ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(block);
			// Every other vanilla block gets a block item here, while Minecraft leaves several,
			// such as fluids and fire, without one.
			if (id.getNamespace().equals("minecraft") && block != Blocks.f_50016_ && block != Blocks.f_50083_ && block != Blocks.f_50084_)
				register(id.getPath(), new BlockItem(block, new Item.Properties()));
		}
	}

	private Items() {}
	private static Item register(String id, Item item) { return BuiltInRegistries.ITEM.register(new ResourceLocation(id), item); }
}
