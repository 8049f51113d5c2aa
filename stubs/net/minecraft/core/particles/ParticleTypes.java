// Stand-in for the host: the vanilla particle types the mod uses.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
	public static final SimpleParticleType f_123760_ = of("portal");
	public static final SimpleParticleType f_123762_ = of("smoke");
	public static final SimpleParticleType f_123799_ = of("dragon_breath");
	public static final SimpleParticleType f_123808_ = of("enchanted_hit");
	public static final SimpleParticleType f_123810_ = of("end_rod");
	public static final SimpleParticleType f_175827_ = of("glow");

	/**
	 * Unlike Minecraft, these types are created without entering any registry.
	 */
	private static SimpleParticleType of(String name) { return new SimpleParticleType(new ResourceLocation("minecraft", name)); }
}
