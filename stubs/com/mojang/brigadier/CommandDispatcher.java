// Stand-in for the host: brigadier's dispatcher (command tree, parsing, execution, suggestions).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
	private final RootCommandNode<S> root;

	public CommandDispatcher() {
		this(new RootCommandNode<>());
	}

	public CommandDispatcher(RootCommandNode<S> root) {
		this.root = root;
	}

	public RootCommandNode<S> getRoot() {
		return root;
	}

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	/**
	 * Runs only the one parsed command; brigadier's execute also follows redirects and forks and
	 * notifies a result consumer.
	 */
	public int execute(ParseResults<S> parse) throws CommandSyntaxException {
		StringReader reader = parse.getReader();
		CommandContext<S> context = parse.getContext();
		if (reader.canRead()) {
			if (parse.getExceptions().size() == 1)
				throw parse.getExceptions().values().iterator().next();
			if (context.getRangeStart() == context.getRangeEnd())
				throw BuiltInExceptions.DISPATCHER_UNKNOWN_COMMAND.createWithContext(reader);
			throw BuiltInExceptions.DISPATCHER_UNKNOWN_ARGUMENT.createWithContext(reader);
		}
		if (context.getCommand() == null)
			throw BuiltInExceptions.DISPATCHER_UNKNOWN_COMMAND.createWithContext(reader);
		return context.getCommand().run(context.build(reader.getString()));
	}

	public ParseResults<S> parse(String command, S source) {
		return parse(new StringReader(command), source);
	}

	public ParseResults<S> parse(StringReader command, S source) {
		return parseNodes(root, command, new CommandContext<>(source, command.getCursor()));
	}

	private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContext<S> soFar) {
		S source = soFar.getSource();
		Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
		List<ParseResults<S>> potentials = new ArrayList<>();
		int cursor = original.getCursor();
		for (CommandNode<S> child : node.getRelevantNodes(original)) {
			if (!child.canUse(source))
				continue;
			CommandContext<S> context = soFar.copy();
			StringReader reader = new StringReader(original);
			try {
				try {
					child.parse(reader, context);
				} catch (RuntimeException e) {
					throw BuiltInExceptions.DISPATCHER_PARSE_EXCEPTION.createWithContext(reader, e.getMessage());
				}
				if (reader.canRead() && reader.peek() != ' ')
					throw BuiltInExceptions.DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR.createWithContext(reader);
			} catch (CommandSyntaxException e) {
				errors.put(child, e);
				continue;
			}
			context.withCommand(child.getCommand());
			// No redirect branch here; brigadier continues parsing at a redirect target with a
			// child context.
			if (reader.canRead(2)) {
				reader.skip();
				potentials.add(parseNodes(child, reader, context));
			} else {
				potentials.add(new ParseResults<>(context, reader, Map.of()));
			}
		}
		if (potentials.isEmpty())
			return new ParseResults<>(soFar, original, errors);
		// prefer a parse that used the whole input, then one without errors
		potentials.sort((a, b) -> {
			if (a.getReader().canRead() != b.getReader().canRead())
				return a.getReader().canRead() ? 1 : -1;
			if (a.getExceptions().isEmpty() != b.getExceptions().isEmpty())
				return a.getExceptions().isEmpty() ? -1 : 1;
			return 0;
		});
		return potentials.get(0);
	}

	/** Suggestions at the cursor: every usable child of the node before it lists its own (literals by prefix, arguments by type or `suggests`). */
	public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
		CommandContext<S> context = parse.getContext();
		CommandNode<S> parent = root;
		int start = context.getRangeStart();
		if (context.getRangeEnd() < cursor) {
			if (context.hasNodes()) {
				CommandContext.ParsedCommandNode<S> last = context.getNodes().get(context.getNodes().size() - 1);
				parent = last.node();
				start = last.end() + 1;
			}
		} else {
			CommandNode<S> previous = root;
			boolean found = false;
			for (CommandContext.ParsedCommandNode<S> n : context.getNodes()) {
				if (n.start() <= cursor && cursor <= n.end()) {
					parent = previous;
					start = n.start();
					found = true;
					break;
				}
				previous = n.node();
			}
			if (!found)
				parent = previous;
		}
		start = Math.min(start, cursor);
		String full = parse.getReader().getString();
		String truncated = full.substring(0, cursor);
		String lower = truncated.toLowerCase(Locale.ROOT);
		CommandContext<S> built = context.build(truncated);
		List<Suggestions> all = new ArrayList<>();
		for (CommandNode<S> node : parent.getChildren()) {
			if (!node.canUse(context.getSource()))
				continue;
			try {
				// Each node's future is joined in turn here; brigadier combines all the futures
				// and completes when every one is done.
				all.add(node.listSuggestions(built, new SuggestionsBuilder(truncated, lower, start)).join());
			} catch (CommandSyntaxException ignored) {
			}
		}
		return CompletableFuture.completedFuture(Suggestions.merge(full, all));
	}

	/** The texts suggested for the last (possibly empty) word of input, sorted. */
	public List<String> suggest(String input, S source) {
		List<String> texts = new ArrayList<>();
		for (Suggestion s : getCompletionSuggestions(parse(input, source), input.length()).join().getList())
			texts.add(s.getText());
		return texts;
	}
}
