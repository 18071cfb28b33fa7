/*
 * Reports the GPU frustum culling flag. initialize() logs one line when it is on, and status()
 * reads the live config on each call, producing "GPU culling: ready" or "GPU culling: off".
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class GpuFrustumCuller {
	private final GpuFabricConfig config;

	public GpuFrustumCuller(GpuFabricConfig config) {
		this.config = config;
	}

	public void initialize() {
		if (config.data().gpuFrustumCulling()) {
			GpuFabricMod.LOGGER.info("GPU frustum culling scaffold enabled");
		}
	}

	public FeatureStatus status() {
		return new FeatureStatus("GPU culling", config.data().gpuFrustumCulling(), "ready");
	}
}
