/*
 * Maps a 0–1 slider position to an FPS cap in steps of 10 from 30 to 240, with the top of the
 * track standing for an uncapped setting stored as 260. The constructor sets the label and
 * position from the config's maxFps, and applying a position writes the cap to the config and then
 * to client options.
 */
package ru.zenbebex.gpufabric.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_357;

import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class FpsLimitSlider extends class_357 {
	private static final int MIN_FPS = 30;
	private static final int MAX_LIMITED_FPS = 240;
	private static final int UNLIMITED_FPS = 260;
	private static final int STEP = 10;

	private final GpuFabricConfig config;

	public FpsLimitSlider(int x, int y, int width, int height, GpuFabricConfig config) {
		super(x, y, width, height, message(config.data().maxFps()), valueFromFps(config.data().maxFps()));
		this.config = config;
	}

	@Override
	protected void method_25346() {
		method_25355(message(fpsFromValue(field_22753)));
	}

	@Override
	protected void method_25344() {
		// The config is updated first; the client options are changed and method_1640 is called
		// only when method_1551 returns a non-null client.
		int maxFps = fpsFromValue(field_22753);
		this.config.setMaxFps(maxFps);
		class_310 client = class_310.method_1551();
		if (client != null) {
			client.field_1690.method_42524().method_41748(maxFps);
			client.field_1690.method_42433().method_41748(false);
			client.field_1690.method_1640();
		}
	}

	/**
	 * This is the inverse of fpsFromValue: 240 gives 210/220 ≈ 0.9545, which maps back to 240, and
	 * caps below 30 clamp to position 0.
	 */
	private static double valueFromFps(int maxFps) {
		if (maxFps >= UNLIMITED_FPS) {
			return 1.0;
		}

		// Limited values stay below the top of the slider, which is reserved for "unlimited"
		return (Math.max(MIN_FPS, Math.min(MAX_LIMITED_FPS, maxFps)) - MIN_FPS) / 220.0;
	}

	/**
	 * Example: value 0.5 gives round(220 * 0.5 / 10) = round(11.0) = 11 steps, which is 30 + 110 =
	 * 140 FPS.
	 */
	private static int fpsFromValue(double value) {
		// The very end of the slider means no FPS limit
		if (value >= 0.97) {
			// Below 0.97, rounding tops out at 21 steps (0.969 gives round(21.32) = 21, which is
			// 240), so no limited value above 240 is produced.
			return UNLIMITED_FPS;
		}

		int steps = (int) Math.round(220.0 * value / STEP);
		return MIN_FPS + (steps * STEP);
	}

	/**
	 * Caps of 260 or more pass the translated unlimited text as the format argument; any other cap
	 * passes the number itself.
	 */
	private static class_2561 message(int maxFps) {
		if (maxFps >= UNLIMITED_FPS) {
			return class_2561.method_43469("screen.gpufabric.config.fps_limit", class_2561.method_43471("screen.gpufabric.config.fps_unlimited"));
		}

		return class_2561.method_43469("screen.gpufabric.config.fps_limit", maxFps);
	}
}
