// Stand-in for the host: coloured dust particle options.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
	private final Vector3f color;
	private final float scale;

	/**
	 * Unlike Minecraft, scale isn't clamped to 0.01–4.
	 */
	public DustParticleOptions(Vector3f color, float scale) { this.color = new Vector3f(color); this.scale = scale; }

	@Override public String toString() { return "dust " + color.x + " " + color.y + " " + color.z + " " + scale; }
}
