// Stand-in for the host: the parser's built-in errors, worded as Minecraft's en_us shows them.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

/**
 * Each error kind is a public static field here, whereas brigadier keeps them private and hands
 * them out through instance methods such as integerTooLow(), reached via
 * CommandSyntaxException.BUILT_IN_EXCEPTIONS.
 */
public final class BuiltInExceptions {
	public static final Dynamic2CommandExceptionType INTEGER_TOO_LOW = new Dynamic2CommandExceptionType((found, min) -> text("Integer must not be less than " + min + ", found " + found));
	public static final Dynamic2CommandExceptionType INTEGER_TOO_HIGH = new Dynamic2CommandExceptionType((found, max) -> text("Integer must not be more than " + max + ", found " + found));
	public static final DynamicCommandExceptionType LITERAL_INCORRECT = new DynamicCommandExceptionType(expected -> text("Expected literal " + expected));
	public static final SimpleCommandExceptionType READER_EXPECTED_END_OF_QUOTE = simple("Unclosed quoted string");
	public static final DynamicCommandExceptionType READER_INVALID_ESCAPE = new DynamicCommandExceptionType(c -> text("Invalid escape sequence '\\" + c + "' in quoted string"));
	public static final DynamicCommandExceptionType READER_INVALID_BOOL = new DynamicCommandExceptionType(v -> text("Invalid boolean, expected 'true' or 'false' but found '" + v + "'"));
	public static final SimpleCommandExceptionType READER_EXPECTED_BOOL = simple("Expected boolean");
	public static final DynamicCommandExceptionType READER_INVALID_INT = new DynamicCommandExceptionType(v -> text("Invalid integer '" + v + "'"));
	public static final SimpleCommandExceptionType READER_EXPECTED_INT = simple("Expected integer");
	public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_COMMAND = simple("Unknown or incomplete command, see below for error");
	public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_ARGUMENT = simple("Incorrect argument for command");
	public static final SimpleCommandExceptionType DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR = simple("Expected whitespace to end one argument, but found trailing data");
	public static final DynamicCommandExceptionType DISPATCHER_PARSE_EXCEPTION = new DynamicCommandExceptionType(m -> text("Could not parse command: " + m));

	private BuiltInExceptions() {
	}

	private static LiteralMessage text(String s) {
		return new LiteralMessage(s);
	}

	private static SimpleCommandExceptionType simple(String s) {
		return new SimpleCommandExceptionType(text(s));
	}
}
