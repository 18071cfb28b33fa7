/*
 * Checks the config file rules in this JVM against the stub loader's config folder, which is
 * run/config when no gameDir property is set. Each test starts with no config: removeConfig
 * deletes the file, then the folder or a plain file left in its place.
 */
package ru.zenbebex.gpufabric.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GpuFabricConfigTest {
	private static final Path DIR = FabricLoader.getInstance().getConfigDir();
	private static final Path FILE = DIR.resolve("gpufabric.json");

	@BeforeEach
	void removeConfig() throws IOException {
		// FILE is deleted only when DIR is a folder, because writeErrorKeepsValuesInMemory leaves
		// a plain file at DIR; deleteIfExists(DIR) then removes that file or the emptied folder.
		if (Files.isDirectory(DIR)) {
			Files.deleteIfExists(FILE);
		}
		Files.deleteIfExists(DIR);
	}

	@Test
	void missingEmptyOrMalformedFileGivesDefaults() throws IOException {
		GpuFabricConfig.Data missing = GpuFabricConfig.load().data();
		// Loading a missing file gives defaults without creating the file.
		assertFalse(Files.exists(FILE));
		assertEquals(260, missing.maxFps());
		assertEquals("System default", missing.selectedGpu());
		assertFalse(missing.setupCompleted());

		Files.createDirectories(DIR);
		Files.writeString(FILE, "");
		GpuFabricConfig.Data empty = GpuFabricConfig.load().data();
		assertEquals(260, empty.maxFps());
		assertEquals(GpuFabricConfig.RenderMode.AUTO, empty.renderMode());
		assertTrue(empty.optimizedChunkRendering());

		Files.writeString(FILE, "{\"maxFps\": 90,");
		assertEquals(260, GpuFabricConfig.load().data().maxFps());
	}

	@Test
	void maxFpsIsKeptWithin30To260AndSavedPretty() throws IOException {
		GpuFabricConfig config = GpuFabricConfig.load();
		// Each setter saves at once, so a fresh load sees the clamped value: 10 becomes 30 and 500
		// becomes 260.
		config.setMaxFps(10);
		assertEquals(30, GpuFabricConfig.load().data().maxFps());
		assertTrue(Files.readString(FILE).contains("\n  \"maxFps\": 30,\n"));
		config.setMaxFps(500);
		assertEquals(260, GpuFabricConfig.load().data().maxFps());
	}

	@Test
	void blankAndDuplicateGpuNamesAreNotAdded() {
		GpuFabricConfig config = GpuFabricConfig.load();
		config.rememberDetectedGpu("Mesa - llvmpipe");
		config.rememberDetectedGpu(" ");
		config.rememberDetectedGpu(null);
		config.rememberDetectedGpu("Mesa - llvmpipe");
		assertEquals(List.of("Mesa - llvmpipe"), GpuFabricConfig.load().data().detectedGpus());
	}

	@Test
	void writeErrorKeepsValuesInMemory() throws IOException {
		// A file in the config folder's place makes saving fail; completeSetup must still not
		// throw, and it must keep the new values in memory.
		Files.createDirectories(DIR.getParent());
		Files.writeString(DIR, "a file where the config folder belongs");
		GpuFabricConfig config = GpuFabricConfig.load();
		config.completeSetup("Mesa - llvmpipe", GpuFabricConfig.RenderMode.BALANCED);
		assertTrue(config.data().setupCompleted());
		assertEquals("Mesa - llvmpipe", config.data().selectedGpu());
	}
}
