// Stand-in for the host: Minecraft's player target argument (@a, @p, @s, @r or a player name).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public class EntityArgument implements ArgumentType<EntitySelector> {
	public static final SimpleCommandExceptionType NO_PLAYERS_FOUND = simple("No player was found");
	public static final SimpleCommandExceptionType ERROR_ONLY_PLAYERS_ALLOWED = simple("Only players may be affected by this command, but the provided selector includes entities");
	public static final SimpleCommandExceptionType ERROR_MISSING_SELECTOR_TYPE = simple("Missing selector type");
	public static final SimpleCommandExceptionType ERROR_INVALID_NAME_OR_UUID = simple("Invalid name or UUID");
	public static final DynamicCommandExceptionType ERROR_UNKNOWN_SELECTOR_TYPE = new DynamicCommandExceptionType(s -> new LiteralMessage("Unknown selector type '" + s + "'"));

	private static SimpleCommandExceptionType simple(String text) {
		return new SimpleCommandExceptionType(new LiteralMessage(text));
	}

	private EntityArgument() {
	}

	/** players */
	public static EntityArgument m_91470_() {
		return new EntityArgument();
	}

	/** getPlayers: the players the selector finds; none is an error. */
	public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		List<ServerPlayer> players = context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
		if (players.isEmpty())
			throw NO_PLAYERS_FOUND.create();
		return players;
	}

	@Override
	public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		if (reader.canRead() && reader.peek() == '@') {
			reader.skip();
			if (!reader.canRead())
				throw ERROR_MISSING_SELECTOR_TYPE.createWithContext(reader);
			char kind = reader.read();
			// Bracketed options after the kind, such as "[limit=1]", are left unread here;
			// Minecraft parses them as selector arguments.
			if ("aprs".indexOf(kind) >= 0)
				return new EntitySelector(kind, null);
			reader.setCursor(start);
			if (kind == 'e')
				throw ERROR_ONLY_PLAYERS_ALLOWED.createWithContext(reader);
			throw ERROR_UNKNOWN_SELECTOR_TYPE.createWithContext(reader, "@" + kind);
		}
		String name = reader.readString();
		try {
			UUID.fromString(name);
			reader.setCursor(start);
			throw ERROR_ONLY_PLAYERS_ALLOWED.createWithContext(reader);
		} catch (IllegalArgumentException notUuid) {
			if (name.isEmpty() || name.length() > 16) {
				reader.setCursor(start);
				throw ERROR_INVALID_NAME_OR_UUID.createWithContext(reader);
			}
		}
		return new EntitySelector((char) 0, name);
	}

	/** Online player names, and the selectors for a source allowed to use them. */
	@Override
	public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
		List<String> candidates = new ArrayList<>();
		if (context.getSource() instanceof CommandSourceStack source) {
			for (ServerPlayer player : EntitySelector.onlinePlayers(source))
				candidates.add(EntitySelector.nameOf(player));
			if (source.m_6761_(2))
				candidates.addAll(List.of("@a", "@p", "@r", "@s"));
		}
		return SharedSuggestionProvider.m_82970_(candidates, builder);
	}
}
