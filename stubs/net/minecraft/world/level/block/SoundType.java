// Stand-in for the host: the sounds a block makes.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class SoundType {
	public static final SoundType STONE = new SoundType(SoundEvents.STONE_BREAK, SoundEvents.STONE_PLACE);
	public static final SoundType WOOD = new SoundType(SoundEvents.WOOD_BREAK, SoundEvents.WOOD_PLACE);
	public static final SoundType GRASS = new SoundType(SoundEvents.GRASS_BREAK, SoundEvents.GRASS_PLACE);
	public static final SoundType f_56744_ = new SoundType(SoundEvents.GLASS_BREAK, SoundEvents.GLASS_PLACE);
	public static final SoundType f_56743_ = new SoundType(SoundEvents.METAL_BREAK, SoundEvents.METAL_PLACE);
	public static final SoundType f_154654_ = new SoundType(SoundEvents.AMETHYST_BLOCK_BREAK, SoundEvents.AMETHYST_BLOCK_PLACE);
	/**
	 * Only break and place sounds are kept here, with no getters, volume, pitch, step, hit or fall
	 * sounds as vanilla SoundType has.
	 */
	private final SoundEvent breakSound, placeSound;

	public SoundType(SoundEvent breakSound, SoundEvent placeSound) { this.breakSound = breakSound; this.placeSound = placeSound; }
}
