// Stand-in for the host: brigadier's command tree node (children by name, requirement, command).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private final Map<String, LiteralCommandNode<S>> literals = new LinkedHashMap<>();
	private final Map<String, ArgumentCommandNode<S, ?>> arguments = new LinkedHashMap<>();
	private final Predicate<S> requirement;
	private Command<S> command;

	protected CommandNode(Command<S> command, Predicate<S> requirement) {
		this.command = command;
		this.requirement = requirement;
	}

	public Command<S> getCommand() { return command; }
	public Collection<CommandNode<S>> getChildren() { return children.values(); }
	public CommandNode<S> getChild(String name) { return children.get(name); }

	public boolean canUse(S source) {
		return requirement.test(source);
	}

	/** Adds a child; a child of the same name is merged (its command replaced, grandchildren added). */
	public void addChild(CommandNode<S> node) {
		if (node instanceof RootCommandNode)
			throw new IllegalArgumentException("Cannot add a RootCommandNode as a child to any other CommandNode");
		CommandNode<S> child = children.get(node.getName());
		if (child != null) {
			if (node.command != null)
				child.command = node.command;
			for (CommandNode<S> grandchild : node.getChildren())
				child.addChild(grandchild);
			return;
		}
		children.put(node.getName(), node);
		if (node instanceof LiteralCommandNode<S> literal)
			literals.put(node.getName(), literal);
		else if (node instanceof ArgumentCommandNode<S, ?> argument)
			arguments.put(node.getName(), argument);
	}

	/** The children worth trying at the reader: the literal matching the next word, else the arguments. */
	public Collection<? extends CommandNode<S>> getRelevantNodes(StringReader input) {
		if (!literals.isEmpty()) {
			int cursor = input.getCursor();
			while (input.canRead() && input.peek() != ' ')
				input.skip();
			String word = input.getString().substring(cursor, input.getCursor());
			input.setCursor(cursor);
			LiteralCommandNode<S> literal = literals.get(word);
			if (literal != null)
				return List.of(literal);
		}
		return arguments.values();
	}

	public abstract String getName();

	public abstract String getUsageText();

	public abstract void parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException;

	public abstract CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;

	/**
	 * Gives the usage text here (a literal's word or "<name>"), whereas brigadier's literal and
	 * argument nodes print forms such as "<literal list>".
	 */
	@Override
	public String toString() {
		return getUsageText();
	}
}
