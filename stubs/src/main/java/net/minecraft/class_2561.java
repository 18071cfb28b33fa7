// Stand-in for Minecraft's text (intermediary class_2561): a literal, or a translation key resolved
// through assets/NAMESPACE/lang/en_us.json of minecraft and of each loaded mod, with %s arguments.
// An unknown key shows as itself.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class class_2561 {
	private static Map<String, String> language;

	private final String text;
	private final boolean translatable;
	private final Object[] args;

	private class_2561(String text, boolean translatable, Object[] args) {
		this.text = text;
		this.translatable = translatable;
		this.args = args;
	}

	public static class_2561 method_43470(String text) {
		return new class_2561(text, false, new Object[0]);
	}

	public static class_2561 method_43471(String key) {
		return new class_2561(key, true, new Object[0]);
	}

	public static class_2561 method_43469(String key, Object... args) {
		return new class_2561(key, true, args);
	}

	public String getString() {
		if (!translatable) {
			return text;
		}
		String pattern = language().getOrDefault(text, text);
		Object[] resolved = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			resolved[i] = args[i] instanceof class_2561 nested ? nested.getString() : String.valueOf(args[i]);
		}
		try {
			// String.format accepts every Java conversion, while Minecraft's text accepts only %s
			// forms.
			return String.format(pattern, resolved);
		} catch (IllegalFormatException e) {
			return pattern;
		}
	}

	/**
	 * Reads only the en_us files, once, and keeps them for the life of the process, whereas
	 * Minecraft loads the selected language and reloads it with resources.
	 */
	private static synchronized Map<String, String> language() {
		if (language == null) {
			language = new HashMap<>();
			List<String> namespaces = new ArrayList<>(List.of("minecraft"));
			namespaces.addAll(FabricLoader.getInstance().getModIds());
			for (String namespace : namespaces) {
				try (InputStream in = class_2561.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
					if (in != null) {
						language.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType()));
					}
				} catch (IOException e) {
					throw new UncheckedIOException("Could not read the " + namespace + " language file", e);
				}
			}
		}
		return language;
	}
}
