// Stand-in for the host: brigadier's command context (source, parsed arguments, nodes, the command to run); also builds itself while parsing.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One mutable class serves both parsing and running here; brigadier splits this into a
 * CommandContextBuilder used while parsing and a separate CommandContext built from it.
 */
public class CommandContext<S> {
	/**
	 * Start and end are plain ints here; brigadier's ParsedArgument holds a StringRange.
	 */
	public record ParsedArgument(int start, int end, Object result) {
	}

	public record ParsedCommandNode<S>(CommandNode<S> node, int start, int end) {
	}

	private final S source;
	private final Map<String, ParsedArgument> arguments = new LinkedHashMap<>();
	private final List<ParsedCommandNode<S>> nodes = new ArrayList<>();
	private String input = "";
	private Command<S> command;
	private int start, end;

	public CommandContext(S source, int start) {
		this.source = source;
		this.start = this.end = start;
	}

	public CommandContext<S> copy() {
		CommandContext<S> c = new CommandContext<>(source, start);
		c.end = end;
		c.input = input;
		c.command = command;
		c.arguments.putAll(arguments);
		c.nodes.addAll(nodes);
		return c;
	}

	/** A copy that knows the text it was parsed from (what commands and suggestion providers receive). */
	public CommandContext<S> build(String input) {
		CommandContext<S> c = copy();
		c.input = input;
		return c;
	}

	public void withArgument(String name, ParsedArgument argument) {
		arguments.put(name, argument);
	}

	public void withNode(CommandNode<S> node, int from, int to) {
		nodes.add(new ParsedCommandNode<>(node, from, to));
		start = Math.min(start, from);
		end = Math.max(end, to);
	}

	public void withCommand(Command<S> command) {
		this.command = command;
	}

	public S getSource() { return source; }
	public Command<S> getCommand() { return command; }
	public List<ParsedCommandNode<S>> getNodes() { return nodes; }
	public boolean hasNodes() { return !nodes.isEmpty(); }
	public int getRangeStart() { return start; }
	public int getRangeEnd() { return end; }

	@SuppressWarnings("unchecked")
	public <V> V getArgument(String name, Class<V> clazz) {
		ParsedArgument argument = arguments.get(name);
		if (argument == null)
			throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
		Object result = argument.result();
		Class<?> boxed = clazz.isPrimitive() ? MethodType.methodType(clazz).wrap().returnType() : clazz;
		if (!boxed.isInstance(result))
			throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName() + ", not " + clazz);
		return (V) result;
	}
}
