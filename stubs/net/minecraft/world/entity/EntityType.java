// Stand-in for the host: a registered kind of entity with its size.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.GlowItemFrame;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
	public static final EntityType<LivingEntity> PIG = register("pig", mob(), 0.9F, 0.9F);
	public static final EntityType<LivingEntity> ZOMBIE = register("zombie", mob(), 0.6F, 1.95F);
	public static final EntityType<LivingEntity> CREEPER = register("creeper", mob(), 0.6F, 1.7F);
	public static final EntityType<LivingEntity> SKELETON = register("skeleton", mob(), 0.6F, 1.99F);
	public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F);
	public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand", ArmorStand::new, 0.5F, 1.975F);
	public static final EntityType<ItemFrame> ITEM_FRAME = register("item_frame", ItemFrame::new, 0.5F, 0.5F);
	public static final EntityType<GlowItemFrame> GLOW_ITEM_FRAME = register("glow_item_frame", GlowItemFrame::new, 0.5F, 0.5F);
	public static final EntityType<Painting> PAINTING = register("painting", Painting::new, 0.5F, 0.5F);
	public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, 0.5F, 0.5F);
	public static final EntityType<ThrownEnderpearl> ENDER_PEARL = register("ender_pearl", ThrownEnderpearl::new, 0.25F, 0.25F);
	private final EntityFactory<T> factory;
	private final float width, height;

	public EntityType(EntityFactory<T> factory, float width, float height) { this.factory = factory; this.width = width; this.height = height; }

	/** A new entity of this type in the level (not added to it); null for players. */
	public T create(Level level) { return factory == null ? null : factory.create(this, level); }
	public float getWidth() { return width; }
	public float getHeight() { return height; }
	@Override public String toString() { return String.valueOf(BuiltInRegistries.f_256780_.m_7981_(this)); }

	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	/**
	 * Pig, zombie, creeper and skeleton each create a bare anonymous LivingEntity here, unlike
	 * Minecraft, which creates its own Pig, Zombie, Creeper and Skeleton classes with their own
	 * behaviour.
	 */
	private static EntityFactory<LivingEntity> mob() { return (type, level) -> new LivingEntity(type, level) {}; }
	private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, float width, float height) {
		return BuiltInRegistries.f_256780_.register(new ResourceLocation(id), new EntityType<>(factory, width, height));
	}
}
