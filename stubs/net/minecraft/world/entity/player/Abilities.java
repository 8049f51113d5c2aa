// Stand-in for the host: what a player may do (creative: instabuild, mayfly, invulnerable).
package net.minecraft.world.entity.player;

public class Abilities {
	public boolean invulnerable, mayfly, f_35937_;
}
