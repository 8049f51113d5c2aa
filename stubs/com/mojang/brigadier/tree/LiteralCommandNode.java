// Stand-in for the host: brigadier's literal node (a fixed word such as "kirodtk" or "list").
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
	private final String literal;

	public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
		super(command, requirement);
		this.literal = literal;
	}

	@Override public String getName() { return literal; }
	@Override public String getUsageText() { return literal; }

	@Override
	public void parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
		int start = reader.getCursor();
		if (reader.canRead(literal.length()) && reader.getString().startsWith(literal, start)) {
			reader.setCursor(start + literal.length());
			if (!reader.canRead() || reader.peek() == ' ') {
				context.withNode(this, start, reader.getCursor());
				return;
			}
			reader.setCursor(start);
		}
		throw BuiltInExceptions.LITERAL_INCORRECT.createWithContext(reader, literal);
	}

	@Override
	public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
		if (literal.toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase()))
			return builder.suggest(literal).buildFuture();
		return Suggestions.empty();
	}
}
