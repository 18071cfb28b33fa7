/*
 * Ranks chunk render work by squared distance and urgency, and decides whether it can wait, while
 * its config flag is on. With the flag off, priority() returns 0 and shouldDefer() returns false,
 * so callers get neutral answers.
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class ChunkRenderQueueOptimizer {
	private final GpuFabricConfig config;

	public ChunkRenderQueueOptimizer(GpuFabricConfig config) {
		this.config = config;
	}

	public void initialize() {
		if (config.data().chunkRenderQueueOptimizer()) {
			GpuFabricMod.LOGGER.info("Chunk render queue optimizer scaffold enabled");
		}
	}

	/**
	 * Example: a squared distance of 5000 lies above 64² = 4096 and below 128² = 16384, so the
	 * base is 20, or 80 when urgent.
	 */
	public int priority(double squaredDistance, boolean urgent) {
		if (!config.data().chunkRenderQueueOptimizer()) {
			return 0;
		}
		// Closer chunks get a higher base priority; urgent ones get a fixed boost
		int priority = squaredDistance < 64.0 * 64.0 ? 40 : squaredDistance < 128.0 * 128.0 ? 20 : 5;
		return urgent ? priority + 60 : priority;
	}

	public boolean shouldDefer(double squaredDistance, boolean urgent, boolean inCameraView) {
		if (!config.data().chunkRenderQueueOptimizer()) {
			return false;
		}
		// Defers only work that is in view, not urgent and beyond squared 4096; exactly 4096 is
		// not deferred.
		return inCameraView && !urgent && squaredDistance > 64.0 * 64.0;
	}

	public FeatureStatus status() {
		return new FeatureStatus("Chunk queue", config.data().chunkRenderQueueOptimizer(), "prioritized");
	}
}
