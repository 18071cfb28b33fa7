// Stand-in for Minecraft's game options (intermediary class_315): the frame rate limit, vsync and
// the hidden HUD, read from and written to options.txt in the game directory.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class class_315 {
	public boolean field_1842;
	private final class_7172<Integer> maxFps = new class_7172<>(120);
	private final class_7172<Boolean> enableVsync = new class_7172<>(true);
	private final Path file;

	public class_315(Path gameDir) {
		this.file = gameDir.resolve("options.txt");
		// Reads only maxFps and enableVsync and throws on a malformed value, where Minecraft's
		// options read every key and log a failed load instead.
		try {
			for (String line : Files.exists(file) ? Files.readAllLines(file) : List.<String>of()) {
				String[] keyAndValue = line.split(":", 2);
				if (keyAndValue[0].equals("maxFps")) {
					maxFps.method_41748(Integer.parseInt(keyAndValue[1]));
				} else if (keyAndValue[0].equals("enableVsync")) {
					enableVsync.method_41748(Boolean.parseBoolean(keyAndValue[1]));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Could not read " + file, e);
		}
	}

	public class_7172<Integer> method_42524() {
		return maxFps;
	}

	public class_7172<Boolean> method_42433() {
		return enableVsync;
	}

	/**
	 * Writes options.txt.
	 */
	public void method_1640() {
		try {
			Files.createDirectories(file.getParent());
			Files.write(file, List.of("maxFps:" + maxFps.getValue(), "enableVsync:" + enableVsync.getValue()));
		} catch (IOException e) {
			throw new UncheckedIOException("Could not write " + file, e);
		}
	}
}
