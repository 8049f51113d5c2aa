// Stand-in for the host: en_us translations (a few vanilla keys plus the mod's lang file from the classpath).
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
	public static final String MOD_LANG = "assets/kirodemons_adventure_toolkit/lang/en_us.json";
	private static volatile Language instance;
	private final Map<String, String> storage;

	private Language(Map<String, String> storage) { this.storage = storage; }

	public static Language getInstance() {
		Language l = instance;
		if (l == null) synchronized (Language.class) { if ((l = instance) == null) instance = l = load(); }
		return l;
	}

	/**
	 * Only six vanilla keys are built in, where Minecraft's default language reads the full
	 * vanilla en_us file; a failed read of the mod file just prints to stderr and keeps those six.
	 */
	private static Language load() {
		Map<String, String> map = new HashMap<>();
		map.put("command.unknown.command", "Unknown or incomplete command, see below for error");
		map.put("command.unknown.argument", "Incorrect argument for command");
		map.put("command.context.here", "<--[HERE]");
		map.put("argument.id.invalid", "Invalid ID");
		map.put("argument.entity.notfound.player", "No player was found");
		map.put("commands.help.failed", "Unknown command or insufficient permissions");
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (cl == null || cl.getResource(MOD_LANG) == null) cl = Language.class.getClassLoader();
		try (InputStream in = cl == null ? null : cl.getResourceAsStream(MOD_LANG)) {
			if (in != null) try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
				for (Map.Entry<String, JsonElement> e : o.entrySet()) map.put(e.getKey(), e.getValue().getAsString());
			}
		} catch (Exception e) {
			System.err.println("Couldn't read " + MOD_LANG + ": " + e);
		}
		return new Language(map);
	}

	public String getOrDefault(String key, String fallback) { return storage.getOrDefault(key, fallback); }
	public String getOrDefault(String key) { return getOrDefault(key, key); }
}
