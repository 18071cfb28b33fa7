/*
 * Reports the GPU render cache flag. initialize() logs one line when it is on, and status() reads
 * the flag afresh on each call, labelled "ready" or "off".
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class GpuRenderCache {
	private final GpuFabricConfig config;

	public GpuRenderCache(GpuFabricConfig config) {
		this.config = config;
	}

	public void initialize() {
		if (config.data().gpuRenderCache()) {
			GpuFabricMod.LOGGER.info("GPU render cache scaffold enabled");
		}
	}

	public FeatureStatus status() {
		return new FeatureStatus("Render cache", config.data().gpuRenderCache(), "ready");
	}
}
