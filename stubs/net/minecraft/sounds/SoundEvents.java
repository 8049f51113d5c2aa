// Stand-in for the host: vanilla sound events, registered under their real ids.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	public static final SoundEvent f_11736_ = register("block.beacon.activate");
	public static final SoundEvent f_11757_ = register("item.chorus_fruit.teleport");
	/**
	 * Built directly here; in the game this holder comes from registering into the sound registry.
	 */
	public static final Holder.Reference<SoundEvent> f_12211_ = new Holder.Reference<>(register("block.note_block.chime"));
	public static final SoundEvent f_12410_ = register("entity.shulker_bullet.hit");
	public static final SoundEvent f_144243_ = register("block.amethyst_block.chime");
	public static final SoundEvent AMBIENT_CAVE = register("ambient.cave");
	public static final SoundEvent AMBIENT_UNDERWATER_LOOP = register("ambient.underwater.loop");
	public static final SoundEvent MUSIC_GAME = register("music.game");
	public static final SoundEvent MUSIC_CREATIVE = register("music.creative");
	public static final SoundEvent MUSIC_DISC_CAT = register("music_disc.cat");
	public static final SoundEvent EXPERIENCE_ORB_PICKUP = register("entity.experience_orb.pickup");
	public static final SoundEvent PLAYER_LEVELUP = register("entity.player.levelup");
	public static final SoundEvent ENDERMAN_TELEPORT = register("entity.enderman.teleport");
	public static final SoundEvent GENERIC_EXPLODE = register("entity.generic.explode");
	public static final SoundEvent LIGHTNING_BOLT_THUNDER = register("entity.lightning_bolt.thunder");
	public static final SoundEvent CHEST_OPEN = register("block.chest.open");
	public static final SoundEvent CHEST_CLOSE = register("block.chest.close");
	/**
	 * Plain events here; the game declares its note block sounds as registry holders.
	 */
	public static final SoundEvent NOTE_BLOCK_BELL = register("block.note_block.bell");
	public static final SoundEvent NOTE_BLOCK_HARP = register("block.note_block.harp");
	public static final SoundEvent NOTE_BLOCK_BASEDRUM = register("block.note_block.basedrum");
	public static final SoundEvent BELL_BLOCK = register("block.bell.use");
	public static final SoundEvent PORTAL_AMBIENT = register("block.portal.ambient");
	public static final SoundEvent FIRE_AMBIENT = register("block.fire.ambient");
	public static final SoundEvent FIRE_EXTINGUISH = register("block.fire.extinguish");
	public static final SoundEvent ANVIL_LAND = register("block.anvil.land");
	public static final SoundEvent UI_BUTTON_CLICK = register("ui.button.click");
	public static final SoundEvent WEATHER_RAIN = register("weather.rain");
	public static final SoundEvent STONE_BREAK = register("block.stone.break");
	public static final SoundEvent STONE_PLACE = register("block.stone.place");
	public static final SoundEvent WOOD_BREAK = register("block.wood.break");
	public static final SoundEvent WOOD_PLACE = register("block.wood.place");
	public static final SoundEvent GRASS_BREAK = register("block.grass.break");
	public static final SoundEvent GRASS_PLACE = register("block.grass.place");
	public static final SoundEvent GLASS_BREAK = register("block.glass.break");
	public static final SoundEvent GLASS_PLACE = register("block.glass.place");
	public static final SoundEvent METAL_BREAK = register("block.metal.break");
	public static final SoundEvent METAL_PLACE = register("block.metal.place");
	public static final SoundEvent AMETHYST_BLOCK_BREAK = register("block.amethyst_block.break");
	public static final SoundEvent AMETHYST_BLOCK_PLACE = register("block.amethyst_block.place");

	private SoundEvents() {}
	private static SoundEvent register(String id) {
		ResourceLocation location = new ResourceLocation(id);
		return BuiltInRegistries.f_256894_.register(location, SoundEvent.m_262824_(location));
	}
}
