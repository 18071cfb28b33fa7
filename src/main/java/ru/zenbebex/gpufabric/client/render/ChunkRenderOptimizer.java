/*
 * Reports the optimized chunk rendering flag. initialize() logs one line when it is on, and
 * status() reads the flag on each call, giving "Chunks: queued" when enabled and "Chunks: off"
 * otherwise.
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class ChunkRenderOptimizer {
	private final GpuFabricConfig config;

	public ChunkRenderOptimizer(GpuFabricConfig config) {
		this.config = config;
	}

	public void initialize() {
		if (config.data().optimizedChunkRendering()) {
			GpuFabricMod.LOGGER.info("Optimized chunk renderer scaffold enabled");
		}
	}

	public FeatureStatus status() {
		return new FeatureStatus("Chunks", config.data().optimizedChunkRendering(), "queued");
	}
}
