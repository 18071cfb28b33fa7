package ru.zenbebex.gpufabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in game in its own JVM, as a user does, with a game directory of its own; the
 * game loads the mod from its fabric.mod.json.
 */
class GameStartTest {
	@Test
	void firstStartAsksForTheGpuOnceAndSavesTheChoice(@TempDir Path gameDir) throws Exception {
		// 19 ticks show no screen and the 20th opens the chooser; click 0 cycles Auto, Balanced,
		// Aggressive, Auto; esc leaves the chooser open; click 0 sets Balanced again and click 2
		// picks the GPU, which closes the chooser.
		String[] out = play(gameDir, "tick 19", "tick 1", "click 0", "click 0", "click 0", "esc", "click 0", "click 2");
		assertTrue(out[0].contains("GPU Fabric loaded"), out[0]);
		assertTrue(Pattern.compile("GPU render feature flags: (\\w+=true, ){21}uploadBudget=true").matcher(out[0]).find(), out[0]);
		assertTrue(out[0].contains("iris=false, sodium=false"), out[0]);
		assertTrue(out[1].contains("screen: none"), out[1]);

		String gpu = detectedGpu(gameDir);
		assertTrue(gpu.contains(" - "), gpu);
		// Row 2 of the chooser is the detected GPU, which is why the script clicks 2 to pick it.
		assertTrue(out[2].contains("screen: Choose your GPU\n  0: Render mode: Auto\n  1: System default\n  2: " + gpu + "\n"), out[2]);
		assertTrue(out[3].contains("0: Render mode: Balanced"), out[3]);
		assertTrue(out[4].contains("0: Render mode: Aggressive"), out[4]);
		assertTrue(out[5].contains("0: Render mode: Auto"), out[5]);
		assertTrue(out[6].contains("screen: Choose your GPU"), out[6]);
		assertTrue(out[8].contains("screen: none"), out[8]);
		JsonObject saved = config(gameDir);
		assertEquals(gpu, saved.get("selectedGpu").getAsString());
		assertEquals("BALANCED", saved.get("renderMode").getAsString());
		assertTrue(saved.get("setupCompleted").getAsBoolean());

		// The restart runs past the 20th tick without the chooser appearing, and the saved file
		// stays equal by content.
		String[] again = play(gameDir, "tick 25");
		assertTrue(again[1].contains("screen: none"), again[1]);
		assertEquals(saved, config(gameDir));
	}

	@Test
	void everyTickSetsTheConfiguredFrameRateLimitWithVsyncOff(@TempDir Path gameDir) throws Exception {
		Files.writeString(gameDir.resolve("options.txt"), "maxFps:75\nenableVsync:true\n");
		writeConfig(gameDir, "{\"maxFps\": 120, \"setupCompleted\": true}");
		// look is unknown and runs no tick, so out[1] still shows 75 with vsync from options.txt;
		// only after one tick are the mod's 120 and vsync off applied.
		String[] out = play(gameDir, "look", "tick 1");
		assertTrue(out[1].contains("Unknown command: look\noptions: maxFps=75 vsync=true"), out[1]);
		assertTrue(out[2].contains("options: maxFps=120 vsync=false"), out[2]);
	}

	@Test
	void modMenuScreenSetsTheFpsLimitAndTheGpuThenReturns(@TempDir Path gameDir) throws Exception {
		// The 20 ticks open the chooser first, so the settings open over it and Done (click 3)
		// returns to it, as out[6] shows; slide 0 0.14 sets 60, which is applied and written to
		// options.txt before any tick.
		String[] out = play(gameDir, "tick 20", "modmenu", "slide 0 0.14", "tick 1", "click 2", "click 3");
		String gpu = detectedGpu(gameDir);
		assertTrue(out[2].contains("screen: GPU Fabric settings\n  0: FPS limit: Unlimited\n  1: System default (selected)\n  2: " + gpu + "\n  3: Done\n"), out[2]);
		assertTrue(out[3].contains("options: maxFps=60 vsync=false"), out[3]);
		assertTrue(out[3].contains("0: FPS limit: 60"), out[3]);
		assertTrue(Files.readAllLines(gameDir.resolve("options.txt")).contains("maxFps:60"));
		assertTrue(out[4].contains("options: maxFps=60 vsync=false"), out[4]);
		assertTrue(out[5].contains("  1: System default\n  2: " + gpu + " (selected)\n"), out[5]);
		assertTrue(out[6].contains("screen: Choose your GPU"), out[6]);
		assertEquals(60, config(gameDir).get("maxFps").getAsInt());
		assertEquals(gpu, config(gameDir).get("selectedGpu").getAsString());
	}

	@Test
	void performanceOverlayDrawsItsPanelUnlessOffOrHudHidden(@TempDir Path gameDir) throws Exception {
		writeConfig(gameDir, "{\"performanceOverlay\": true, \"gpuParticles\": false}");
		String[] out = play(gameDir, "tick 25", "f1", "tick 1");
		String gpu = detectedGpu(gameDir);
		assertTrue(out[1].contains("  fill 4,4 to "), out[1]);
		assertTrue(out[1].contains("  text 8,8 #66FFAA GPU Fabric\n  text 8,18 #FFFFFF GPU: " + gpu + "\n"), out[1]);
		assertTrue(Pattern.compile("FPS: \\d+ \\| Frame: \\d+\\.\\d ms\n.*CPU: \\d+%\n").matcher(out[1]).find(), out[1]);
		// Each drawn item prints on its own line after two spaces, so the split count minus one is
		// the number of overlay text lines drawn at x 8, here 26.
		assertEquals(26, out[1].split("\n  text 8,", -1).length - 1, out[1]);
		assertTrue(out[1].contains("Chunks: queued\n"), out[1]);
		assertTrue(out[1].contains("Particles: off\n"), out[1]);
		assertTrue(out[1].contains("Frame pacing: smoothing\n"), out[1]);
		assertTrue(out[1].contains("GPU upload budget: 1024 KiB/frame\n"), out[1]);
		// out[3] is the tick after f1 hid the HUD, so no panel is drawn.
		assertFalse(out[3].contains("text 8,8 "), out[3]);

		writeConfig(gameDir, "{\"performanceOverlay\": false}");
		String[] off = play(gameDir, "tick 1");
		assertTrue(off[1].endsWith("frame:\n"), off[1]);
	}

	/**
	 * Returns the start's log, then what the game printed after each command.
	 */
	static String[] play(Path gameDir, String... commands) throws IOException, InterruptedException {
		Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-DgameDir=" + gameDir, "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
				.redirectErrorStream(true)
				.start();
		// Writing the whole script and then closing stdin lets the game read to the end of input
		// and exit; without the close it would wait for more lines.
		try (OutputStream in = game.getOutputStream()) {
			in.write((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8));
		}
		// All output is read before waitFor, so the child cannot stall on a full output pipe while
		// the test waits.
		String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, game.waitFor(), out);
		// Main echoes each command as "> command" on a new line, so index 0 is the start log and
		// index n is the output after command n.
		return out.split("\n> ");
	}

	static void writeConfig(Path gameDir, String json) throws IOException {
		Files.createDirectories(gameDir.resolve("config"));
		Files.writeString(gameDir.resolve("config/gpufabric.json"), json);
	}

	static String detectedGpu(Path gameDir) throws IOException {
		return config(gameDir).getAsJsonArray("detectedGpus").get(0).getAsString();
	}

	static JsonObject config(Path gameDir) throws IOException {
		return JsonParser.parseString(Files.readString(gameDir.resolve("config/gpufabric.json"))).getAsJsonObject();
	}
}
