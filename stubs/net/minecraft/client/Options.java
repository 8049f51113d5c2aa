// Stand-in for the host: the client options (key bindings).
package net.minecraft.client;

public class Options {
	public final KeyMapping f_92092_ = new KeyMapping("key.inventory", 69, "key.categories.inventory");
}
