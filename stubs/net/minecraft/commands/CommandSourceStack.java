// Stand-in for the host: who runs a command (output, position, level, permission level, name, server, entity).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;
import java.util.function.Supplier;

public class CommandSourceStack implements SharedSuggestionProvider {
	private final CommandSource output;
	private final Vec3 position;
	private final ServerLevel level;
	private final int permissionLevel;
	private final String name;
	private final MinecraftServer server;
	@Nullable
	private final Entity entity;

	public CommandSourceStack(CommandSource output, Vec3 position, ServerLevel level, int permissionLevel, String name, MinecraftServer server, @Nullable Entity entity) {
		this.output = output;
		this.position = position;
		this.level = level;
		this.permissionLevel = permissionLevel;
		this.name = name;
		this.server = server;
		this.entity = entity;
	}

	/** sendSuccess: the text goes to the output as is. */
	public void m_288197_(Supplier<Component> message, boolean allowLogging) {
		output.sendSystemMessage(message.get());
	}

	/** sendFailure: the text goes to the output marked "[error] ". */
	public void m_81352_(Component message) {
		output.sendSystemMessage(Component.m_237113_("[error] " + message.getString()));
	}

	/** getLevel */
	public ServerLevel m_81372_() {
		return level;
	}

	/** getEntity */
	@Nullable
	public Entity m_81373_() {
		return entity;
	}

	/** getServer */
	public MinecraftServer m_81377_() {
		return server;
	}

	/** withPermission: the same source with another permission level */
	public CommandSourceStack m_81325_(int permissionLevel) {
		return new CommandSourceStack(output, position, level, permissionLevel, name, server, entity);
	}

	/** hasPermission */
	@Override
	public boolean m_6761_(int level) {
		return permissionLevel >= level;
	}

	public Vec3 getPosition() { return position; }
}
