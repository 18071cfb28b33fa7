/*
 * Reports the GPU occlusion culling flag. initialize() logs one line when it is enabled, and
 * status() reads the current flag on each call, producing "Occlusion: ready" or "Occlusion: off".
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class GpuOcclusionCuller {
	private final GpuFabricConfig config;

	public GpuOcclusionCuller(GpuFabricConfig config) {
		this.config = config;
	}

	public void initialize() {
		if (config.data().gpuOcclusionCulling()) {
			GpuFabricMod.LOGGER.info("GPU occlusion culling scaffold enabled");
		}
	}

	public FeatureStatus status() {
		return new FeatureStatus("Occlusion", config.data().gpuOcclusionCulling(), "ready");
	}
}
