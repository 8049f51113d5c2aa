// Stand-in for the host: the built-in registries that vanilla content and the mod register into.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
	private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = new LinkedHashMap<>();
	public static final DefaultedRegistry<Block> f_256975_ = add(new DefaultedRegistry<>(Registries.f_256747_, "minecraft:air"));
	public static final DefaultedRegistry<Item> ITEM = add(new DefaultedRegistry<>(Registries.f_256913_, "minecraft:air"));
	public static final DefaultedRegistry<EntityType<?>> f_256780_ = add(new DefaultedRegistry<>(Registries.ENTITY_TYPE, "minecraft:pig"));
	public static final Registry<SoundEvent> f_256894_ = add(new Registry<>(Registries.SOUND_EVENT));
	public static final Registry<MobEffect> f_256974_ = add(new Registry<>(Registries.MOB_EFFECT));
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = add(new Registry<>(Registries.BLOCK_ENTITY_TYPE));
	public static final Registry<MenuType<?>> MENU = add(new Registry<>(Registries.MENU));
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = add(new Registry<>(Registries.f_279569_));

	private BuiltInRegistries() {}
	private static <R extends Registry<?>> R add(R registry) { BY_KEY.put(registry.key(), registry); return registry; }

	public static Registry<?> byKey(ResourceKey<?> registryKey) { return BY_KEY.get(registryKey); }

	/** Loads the vanilla content classes, which register their entries. */
	public static void bootstrap() {
		// Naming one constant from each class forces it to initialize and register its entries;
		// unlike Minecraft's Bootstrap, nothing is frozen or validated afterwards.
		List.of(Blocks.f_50016_, Items.AIR, EntityType.PIG, SoundEvents.f_11736_, MobEffects.MOVEMENT_SPEED, BlockEntityType.COMMAND_BLOCK);
	}
}
