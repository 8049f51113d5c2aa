// Stand-in for the host: a named key binding.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.extensions.IForgeKeyMapping;

public class KeyMapping implements IForgeKeyMapping {
	private final String name, category;
	private final InputConstants.Key key;

	/**
	 * Unlike Minecraft's, this constructor adds the mapping to no global table of mappings.
	 */
	public KeyMapping(String name, int keyCode, String category) {
		this.name = name;
		this.category = category;
		this.key = InputConstants.Type.KEYSYM.getOrCreate(keyCode);
	}

	public boolean m_90832_(int keysym, int scancode) {
		return keysym == -1 ? key.getType() == InputConstants.Type.SCANCODE && key.getValue() == scancode
				: key.getType() == InputConstants.Type.KEYSYM && key.getValue() == keysym;
	}

	@Override public InputConstants.Key getKey() { return key; }
	@Override public String toString() { return name + " (" + category + ") " + key; }
}
