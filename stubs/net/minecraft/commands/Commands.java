// Stand-in for the host: Minecraft's command manager (the dispatcher, running a typed command, vanilla commands recorded).
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import net.minecraft.network.chat.Component;
import standin.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Commands {
	/** Vanilla command names with the permission level Minecraft requires for them (not rebuilt: recorded and printed). */
	private static final Map<String, Integer> VANILLA = new HashMap<>();

	static {
		for (String s : "help list me msg tell w teammsg tm trigger".split(" "))
			VANILLA.put(s, 0);
		for (String s : ("advancement attribute bossbar clear clone damage data datapack defaultgamemode difficulty effect enchant execute "
				+ "experience xp fill fillbiome forceload function gamemode gamerule give item kill locate loot particle place playsound "
				+ "recipe reload ride say schedule scoreboard seed setblock setworldspawn spawnpoint spectate spreadplayers stopsound "
				+ "summon tag team teleport tp tellraw time title weather worldborder").split(" "))
			VANILLA.put(s, 2);
		for (String s : "ban ban-ip banlist debug deop kick op pardon pardon-ip setidletimeout whitelist".split(" "))
			VANILLA.put(s, 3);
		for (String s : "jfr perf publish save-all save-off save-on stop".split(" "))
			VANILLA.put(s, 4);
	}

	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	/** Vanilla command lines run so far (without the '/'), in order. */
	public final List<String> vanillaLines = new ArrayList<>();

	/**
	 * The dispatcher starts empty here, unlike Minecraft, whose constructor registers every
	 * vanilla command.
	 */
	public Commands() {
	}

	/** literal */
	public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	/** argument */
	public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	public CommandDispatcher<CommandSourceStack> getDispatcher() {
		return dispatcher;
	}

	/** performPrefixedCommand: strips a leading '/', runs the command; errors go to the source as failures with the <--[HERE] line. */
	public int m_230957_(CommandSourceStack source, String command) {
		String line = command.startsWith("/") ? command.substring(1) : command;
		String first = line.split(" ", 2)[0];
		CommandNode<CommandSourceStack> known = dispatcher.getRoot().getChild(first);
		Integer level = VANILLA.get(first);
		// A vanilla name with no registered node that this source may use is only recorded and
		// printed, never run, and reports success. For example, "/time set day" from a level-2
		// source adds "time set day" to vanillaLines and returns 1.
		if ((known == null || !known.canUse(source)) && level != null && source.m_6761_(level)) {
			vanillaLines.add(line);
			Log.println("[vanilla] " + line);
			return 1;
		}
		try {
			return dispatcher.execute(dispatcher.parse(line, source));
		} catch (CommandSyntaxException e) {
			Message raw = e.getRawMessage();
			source.m_81352_(raw instanceof Component c ? c : Component.m_237113_(raw.getString()));
			if (e.getInput() != null && e.getCursor() >= 0) {
				String input = e.getInput();
				int at = Math.min(input.length(), e.getCursor());
				source.m_81352_(Component.m_237113_((at > 10 ? "..." : "") + input.substring(Math.max(0, at - 10), at) + input.substring(at) + "<--[HERE]"));
			}
			return 0;
		} catch (RuntimeException e) {
			System.err.println("Command exception: /" + line);
			e.printStackTrace();
			source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command"));
			return 0;
		}
	}
}
