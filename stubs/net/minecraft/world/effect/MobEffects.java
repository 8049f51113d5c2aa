// Stand-in for the host: the vanilla status effects, registered under their real ids.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
	public static final MobEffect MOVEMENT_SPEED = register("speed");
	public static final MobEffect MOVEMENT_SLOWDOWN = register("slowness");
	public static final MobEffect DIG_SPEED = register("haste");
	public static final MobEffect DIG_SLOWDOWN = register("mining_fatigue");
	public static final MobEffect DAMAGE_BOOST = register("strength");
	public static final MobEffect HEAL = register("instant_health");
	public static final MobEffect HARM = register("instant_damage");
	public static final MobEffect JUMP = register("jump_boost");
	public static final MobEffect CONFUSION = register("nausea");
	public static final MobEffect REGENERATION = register("regeneration");
	public static final MobEffect DAMAGE_RESISTANCE = register("resistance");
	public static final MobEffect FIRE_RESISTANCE = register("fire_resistance");
	public static final MobEffect WATER_BREATHING = register("water_breathing");
	public static final MobEffect INVISIBILITY = register("invisibility");
	public static final MobEffect BLINDNESS = register("blindness");
	public static final MobEffect NIGHT_VISION = register("night_vision");
	public static final MobEffect HUNGER = register("hunger");
	public static final MobEffect WEAKNESS = register("weakness");
	public static final MobEffect POISON = register("poison");
	public static final MobEffect WITHER = register("wither");
	public static final MobEffect HEALTH_BOOST = register("health_boost");
	public static final MobEffect ABSORPTION = register("absorption");
	public static final MobEffect SATURATION = register("saturation");
	public static final MobEffect GLOWING = register("glowing");
	public static final MobEffect LEVITATION = register("levitation");
	public static final MobEffect LUCK = register("luck");
	public static final MobEffect UNLUCK = register("unluck");
	public static final MobEffect SLOW_FALLING = register("slow_falling");
	public static final MobEffect CONDUIT_POWER = register("conduit_power");
	public static final MobEffect DOLPHINS_GRACE = register("dolphins_grace");
	public static final MobEffect BAD_OMEN = register("bad_omen");
	public static final MobEffect HERO_OF_THE_VILLAGE = register("hero_of_the_village");
	public static final MobEffect DARKNESS = register("darkness");

	private MobEffects() {}
	/**
	 * Each effect is a bare MobEffect with no category, colour or attribute modifiers, and nothing
	 * marks instant_health or instant_damage as instant; the game gives these their own classes
	 * and data.
	 */
	private static MobEffect register(String id) { return BuiltInRegistries.f_256974_.register(new ResourceLocation(id), new MobEffect()); }
}
