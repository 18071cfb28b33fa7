// Stand-in for the Fabric loader: it reads every fabric.mod.json on the class path, tells which mods
// are loaded, creates their entrypoints and names the game and config folders.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private final ClassLoader classLoader = FabricLoader.class.getClassLoader();
	private final List<JsonObject> mods = new ArrayList<>();

	private FabricLoader() {
		try {
			for (URL url : Collections.list(classLoader.getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Could not read the mods' fabric.mod.json", e);
		}
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/**
	 * The game directory is the gameDir system property, run/ when it is not set.
	 */
	public Path getGameDir() {
		return Path.of(System.getProperty("gameDir", "run"));
	}

	public Path getConfigDir() {
		return getGameDir().resolve("config");
	}

	public List<String> getModIds() {
		List<String> ids = new ArrayList<>();
		for (JsonObject mod : mods) {
			ids.add(mod.get("id").getAsString());
		}
		return ids;
	}

	/**
	 * Only ids from fabric.mod.json files count, so minecraft and java, which the Fabric loader
	 * also reports as loaded, give false here.
	 */
	public boolean isModLoaded(String id) {
		return getModIds().contains(id);
	}

	/**
	 * Creates the entrypoints of every mod listed under the key, in the order the mods were found.
	 */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (JsonObject mod : mods) {
			JsonObject all = mod.getAsJsonObject("entrypoints");
			JsonArray classNames = all == null ? null : all.getAsJsonArray(key);
			if (classNames == null) {
				continue;
			}
			for (JsonElement className : classNames) {
				try {
					Class<?> entrypointClass = Class.forName(className.getAsString(), true, classLoader);
					entrypoints.add(type.cast(entrypointClass.getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Could not create the " + key + " entrypoint " + className, e);
				}
			}
		}
		return entrypoints;
	}
}
