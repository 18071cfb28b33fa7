/*
 * Classifies frame times against a 16.7 ms target. update() folds each FrameStats sample into a
 * running average and sets the mode that status() reports. With the flag off, the mode becomes
 * "off" and the average is frozen.
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class FramePacingController {
	private static final double TARGET_FRAME_MS = 16.7;

	private final GpuFabricConfig config;
	/**
	 * Zero means no sample has been seen yet, so the first positive sample seeds the average
	 * directly.
	 */
	private double averageFrameMs;
	private String mode = "steady";

	public FramePacingController(GpuFabricConfig config) {
		this.config = config;
	}

	public void initialize() {
		if (config.data().framePacing()) {
			GpuFabricMod.LOGGER.info("Frame pacing scaffold enabled");
		}
	}

	public void update(FrameStats stats) {
		if (!config.data().framePacing()) {
			mode = "off";
			return;
		}

		double frameMs = stats.frameMs();
		// Zero or negative samples are skipped, leaving both the average and the mode unchanged.
		if (frameMs <= 0.0) {
			return;
		}

		// Exponential moving average of the frame time
		averageFrameMs = averageFrameMs == 0.0 ? frameMs : averageFrameMs * 0.9 + frameMs * 0.1;
		// The thresholds are about 22.5 ms and 12.5 ms. For example, an average of 20 ms falls
		// between them and gives "steady".
		if (averageFrameMs > TARGET_FRAME_MS * 1.35) {
			mode = "smoothing";
		} else if (averageFrameMs < TARGET_FRAME_MS * 0.75) {
			mode = "headroom";
		} else {
			mode = "steady";
		}
	}

	public FeatureStatus status() {
		return new FeatureStatus("Frame pacing", config.data().framePacing(), mode);
	}
}
