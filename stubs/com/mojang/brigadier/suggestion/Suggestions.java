// Stand-in for the host: brigadier's set of suggestions for one spot of the input (sorted, no duplicates).
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
	private static final Suggestions EMPTY = new Suggestions(0, 0, List.of());
	private final int start, end;
	private final List<Suggestion> suggestions;

	public Suggestions(int start, int end, List<Suggestion> suggestions) {
		this.start = start;
		this.end = end;
		this.suggestions = suggestions;
	}

	public List<Suggestion> getList() { return suggestions; }

	public static CompletableFuture<Suggestions> empty() {
		return CompletableFuture.completedFuture(EMPTY);
	}

	public static Suggestions merge(String command, Collection<Suggestions> input) {
		if (input.isEmpty())
			return EMPTY;
		if (input.size() == 1)
			return input.iterator().next();
		List<Suggestion> all = new ArrayList<>();
		for (Suggestions s : input)
			all.addAll(s.suggestions);
		return create(command, all);
	}

	public static Suggestions create(String command, Collection<Suggestion> suggestions) {
		if (suggestions.isEmpty())
			return EMPTY;
		int from = Integer.MAX_VALUE, to = Integer.MIN_VALUE;
		for (Suggestion s : suggestions) {
			from = Math.min(from, s.getStart());
			to = Math.max(to, s.getEnd());
		}
		Set<Suggestion> unique = new LinkedHashSet<>();
		for (Suggestion s : suggestions)
			unique.add(s.expand(command, from, to));
		List<Suggestion> sorted = new ArrayList<>(unique);
		sorted.sort(Suggestion::compareToIgnoreCase);
		return new Suggestions(from, to, List.copyOf(sorted));
	}

	@Override
	public String toString() {
		// Prints only the list here, whereas brigadier's Suggestions also prints its range.
		return suggestions.toString();
	}
}
