// Stand-in for the host: the context of a block's drops.
package net.minecraft.world.level.storage.loot;

public class LootParams {
	public static class Builder {
	}
}
