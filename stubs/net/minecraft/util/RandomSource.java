// Stand-in for the host: a seedable random source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	/**
	 * Seeded from java.util.Random, not the game's unique-seed generator.
	 */
	static RandomSource create() { return create(new Random().nextLong()); }
	static RandomSource create(long seed) { return new Simple(seed); }

	double m_188500_();
	long m_188505_();

	final class Simple implements RandomSource {
		private final Random random;
		Simple(long seed) { random = new Random(seed); }
		@Override public double m_188500_() { return random.nextDouble(); }
		@Override public long m_188505_() { return random.nextLong(); }
	}
}
