// Stand-in for the host: the sound categories (names as in Minecraft).
package net.minecraft.sounds;

public enum SoundSource {
	/**
	 * Lacks Minecraft's MASTER, MUSIC, WEATHER, HOSTILE and VOICE categories.
	 */
	RECORDS("record"), BLOCKS("block"), NEUTRAL("neutral"), PLAYERS("player"), AMBIENT("ambient");

	private final String name;

	SoundSource(String name) { this.name = name; }
}
