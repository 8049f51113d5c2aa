// Stand-in for the host: Forge's key mapping extension.
package net.minecraftforge.client.extensions;

import com.mojang.blaze3d.platform.InputConstants;

public interface IForgeKeyMapping {
	InputConstants.Key getKey();

	default boolean isActiveAndMatches(InputConstants.Key keyCode) {
		// Only the key is checked here; Forge also requires the mapping's conflict context and
		// modifier to be active.
		return keyCode != InputConstants.UNKNOWN && keyCode == getKey();
	}
}
