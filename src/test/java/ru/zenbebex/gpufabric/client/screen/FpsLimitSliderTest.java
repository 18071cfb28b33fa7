/*
 * Checks that the FPS slider, opened over a config with a stored limit of 200, maps positions back
 * to limits and saves each limit into the config as it moves.
 */
package ru.zenbebex.gpufabric.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

class FpsLimitSliderTest {
	@Test
	void positionsReadOnTheScaleTheStoredLimitOpensAt() throws Exception {
		Path file = FabricLoader.getInstance().getConfigDir().resolve("gpufabric.json");
		Files.createDirectories(file.getParent());
		Files.writeString(file, "{\"maxFps\": 200}");
		GpuFabricConfig config = GpuFabricConfig.load();
		FpsLimitSlider slider = new FpsLimitSlider(0, 0, 280, 20, config);

		// A stored 200 opens at (200 - 30) / 220; reading that position back gives 200 again.
		slider.setValue(170 / 220.0);
		assertEquals("FPS limit: 200", slider.getMessage().getString());
		// 0.96 maps to 240, while 0.97 already gives 260, which reads as Unlimited.
		slider.setValue(0.96);
		assertEquals(240, config.data().maxFps());
		slider.setValue(0.97);
		assertEquals(260, config.data().maxFps());
		assertEquals("FPS limit: Unlimited", slider.getMessage().getString());
	}
}
