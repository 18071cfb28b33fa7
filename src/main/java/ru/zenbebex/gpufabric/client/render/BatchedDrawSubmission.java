/*
 * Ties the batched draw submission flag to reporting. initialize() logs one line when it is on,
 * and each status() call reads the current flag, yielding "Draw batching: ready" or "Draw
 * batching: off".
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class BatchedDrawSubmission {
	private final GpuFabricConfig config;

	public BatchedDrawSubmission(GpuFabricConfig config) {
		this.config = config;
	}

	public void initialize() {
		if (config.data().batchedDrawSubmission()) {
			GpuFabricMod.LOGGER.info("Batched draw submission scaffold enabled");
		}
	}

	public FeatureStatus status() {
		return new FeatureStatus("Draw batching", config.data().batchedDrawSubmission(), "ready");
	}
}
