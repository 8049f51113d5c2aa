// Stand-in for the host: chat text (literal or translatable); getString() is the resolved text.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
	@Override String getString();

	static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
	static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
	static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args == null ? new Object[0] : args.clone()); }
}
