// Stand-in for the host: Minecraft's suggestion helpers (filter candidates by the text typed so far) and the permission check.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import net.minecraft.resources.ResourceLocation;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public interface SharedSuggestionProvider {
	/** hasPermission */
	boolean m_6761_(int level);

	/** True when input starts candidate or starts a part of it after an '_' ("ch" fits "chest" and "trapped_chest"). */
	static boolean matchesSubStr(String input, String candidate) {
		for (int i = 0; !candidate.startsWith(input, i); i++) {
			i = candidate.indexOf('_', i);
			if (i < 0)
				return false;
		}
		return true;
	}

	/** suggestResource: "ns:path" ids; without a ':' typed, the namespace or (for minecraft) the path may match. */
	static CompletableFuture<Suggestions> m_82926_(Iterable<ResourceLocation> ids, SuggestionsBuilder builder) {
		String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
		boolean full = typed.indexOf(':') > -1;
		for (ResourceLocation id : ids) {
			if (full ? matchesSubStr(typed, id.toString())
					: matchesSubStr(typed, id.getNamespace()) || id.getNamespace().equals("minecraft") && matchesSubStr(typed, id.getPath()))
				builder.suggest(id.toString());
		}
		return builder.buildFuture();
	}

	/** suggest(String[]) */
	static CompletableFuture<Suggestions> m_82967_(String[] strings, SuggestionsBuilder builder) {
		return m_82970_(Arrays.asList(strings), builder);
	}

	/** suggest(Iterable) */
	static CompletableFuture<Suggestions> m_82970_(Iterable<String> strings, SuggestionsBuilder builder) {
		String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
		for (String s : strings)
			if (matchesSubStr(typed, s.toLowerCase(Locale.ROOT)))
				builder.suggest(s);
		return builder.buildFuture();
	}

	/** suggest(Stream) */
	static CompletableFuture<Suggestions> m_82981_(Stream<String> strings, SuggestionsBuilder builder) {
		String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
		strings.filter(s -> matchesSubStr(typed, s.toLowerCase(Locale.ROOT))).forEach(builder::suggest);
		return builder.buildFuture();
	}
}
