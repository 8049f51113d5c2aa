// Stand-in for the host: the outcome of a use / useOn.
package net.minecraft.world;

public enum InteractionResult {
	/**
	 * Lacks Minecraft's CONSUME_PARTIAL and FAIL.
	 */
	SUCCESS, CONSUME, PASS
}
