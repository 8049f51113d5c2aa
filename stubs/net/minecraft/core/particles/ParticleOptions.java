// Stand-in for the host: what a particle is (type and its options); toString is its readable form.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
