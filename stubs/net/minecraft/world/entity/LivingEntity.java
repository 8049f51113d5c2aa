// Stand-in for the host: an entity with health, effects and hands.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
	private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private final ItemStack[] hands = { ItemStack.f_41583_, ItemStack.f_41583_ };
	/**
	 * Every kind starts at 20 health, unlike Minecraft, which starts at the max-health attribute
	 * (10 for a pig).
	 */
	private float health = 20.0F;
	public boolean fallFlying;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

	public boolean m_7292_(MobEffectInstance effect) {
		MobEffectInstance current = activeEffects.get(effect.getEffect());
		if (current == null) {
			activeEffects.put(effect.getEffect(), effect);
			return true;
		}
		return current.update(effect);
	}
	public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
	public boolean m_21195_(MobEffect effect) { return activeEffects.remove(effect) != null; }
	public Collection<MobEffectInstance> getActiveEffects() { return Collections.unmodifiableCollection(activeEffects.values()); }

	public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }
	public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
	public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
	public boolean m_21255_() { return fallFlying; }

	public float getHealth() { return health; }
	@Override public boolean m_6087_() { return !isRemoved(); }
	/**
	 * Damage skips armor and invulnerability ticks, and zero health discards the entity at once,
	 * unlike Minecraft's death animation.
	 */
	@Override public boolean hurt(float amount) {
		if (isRemoved() || amount <= 0) return false;
		health = Math.max(0.0F, health - amount);
		if (health == 0.0F) m_146870_();
		return true;
	}
	/** Effects age one tick; the ones that ran out are gone. */
	@Override public void baseTick() {
		super.baseTick();
		activeEffects.values().removeIf(effect -> !effect.tick());
	}
}
