// Stand-in for the host: a kind of status effect.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;

public class MobEffect {
	@Override public String toString() { return String.valueOf(BuiltInRegistries.f_256974_.m_7981_(this)); }
}
