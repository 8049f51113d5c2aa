// Stand-in for the host: the client's own player (same account, so same UUID and name, as the server player).
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	public LocalPlayer(ClientLevel level, UUID uuid) { super(level, nameOf(level, uuid), uuid); }

	private static String nameOf(ClientLevel level, UUID uuid) {
		Player server = level.shown().m_46003_(uuid);
		return server != null ? server.getName().getString() : uuid.toString();
	}

	/** Closes the menu on both sides (as the container-close packet would) and the open screen. */
	@Override public void m_6915_() {
		Player server = m_9236_() instanceof ClientLevel level ? level.shown().m_46003_(m_20148_()) : null;
		if (server != null) server.m_6915_();
		super.m_6915_();
		Minecraft.m_91087_().setScreen(null);
	}
}
