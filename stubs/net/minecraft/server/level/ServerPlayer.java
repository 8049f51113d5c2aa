// Stand-in for the host: a player on the server (permission level, connection, container ids).
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import standin.Log;

public class ServerPlayer extends Player {
	private final MinecraftServer server;
	public final ServerGamePacketListenerImpl f_8906_;
	/** 4 = operator. */
	public int permissionLevel;
	private int containerCounter;

	/** Joins the server's player list and the level. */
	public ServerPlayer(MinecraftServer server, ServerLevel level, String name, UUID uuid) {
		super(level, name, uuid);
		this.server = server;
		this.f_8906_ = new ServerGamePacketListenerImpl(server, new Connection(), this);
		// In the game the player list does this joining at login, not the constructor.
		server.getPlayers().add(this);
		level.addFreshEntity(this);
	}

	public MinecraftServer getServer() { return server; }
	public ServerLevel m_284548_() { return (ServerLevel) level; }
	/**
	 * From this field; the game asks the server for its profile's level.
	 */
	@Override protected int getPermissionLevel() { return permissionLevel; }
	public int nextContainerCounter() { return containerCounter = containerCounter % 100 + 1; }
	/**
	 * Printed only; no packet reaches the connection's sent list.
	 */
	@Override public void sendSystemMessage(Component message) { Log.println("[chat] " + message.getString()); }

	// Effect changes are sent to the player's client (the effect packets): one line each.
	@Override public boolean m_7292_(MobEffectInstance effect) {
		boolean changed = super.m_7292_(effect);
		if (changed) Log.println("[effect to " + getName().getString() + "] " + m_21124_(effect.getEffect()));
		return changed;
	}
	@Override public boolean m_21195_(MobEffect effect) {
		boolean removed = super.m_21195_(effect);
		if (removed) Log.println("[effect to " + getName().getString() + "] " + effect + " removed");
		return removed;
	}
	@Override public void baseTick() {
		List<MobEffect> before = getActiveEffects().stream().map(MobEffectInstance::getEffect).toList();
		super.baseTick();
		for (MobEffect effect : before) if (m_21124_(effect) == null) Log.println("[effect to " + getName().getString() + "] " + effect + " ran out");
	}

	public void m_8999_(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
		if (target != level) {
			// No respawn packet is recorded, unlike the game's dimension change.
			level.removeEntity(this);
			level = target;
			target.addFreshEntity(this);
		}
		f_8906_.m_9774_(x, y, z, yRot, xRot);
	}
}
