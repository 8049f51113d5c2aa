// Stand-in for the host: brigadier's collector of suggestions for the text from `start` to the end of the input.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
	private final String input, remaining, remainingLowerCase;
	private final int start;
	private final List<Suggestion> result = new ArrayList<>();

	public SuggestionsBuilder(String input, String inputLowerCase, int start) {
		this.input = input;
		this.start = start;
		this.remaining = input.substring(start);
		this.remainingLowerCase = inputLowerCase.substring(start);
	}

	public String getRemaining() { return remaining; }
	public String getRemainingLowerCase() { return remainingLowerCase; }

	public SuggestionsBuilder suggest(String text) {
		return suggest(text, null);
	}

	public SuggestionsBuilder suggest(String text, Message tooltip) {
		if (!text.equals(remaining))
			result.add(new Suggestion(start, input.length(), text, tooltip));
		return this;
	}

	public Suggestions build() {
		return Suggestions.create(input, result);
	}

	public CompletableFuture<Suggestions> buildFuture() {
		return CompletableFuture.completedFuture(build());
	}
}
