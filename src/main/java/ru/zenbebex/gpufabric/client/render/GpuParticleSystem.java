/*
 * Reports the GPU particles flag. initialize() logs once when it is enabled, and status() rebuilds
 * its entry from the live config on each call, labelled "ready" or "off".
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class GpuParticleSystem {
	private final GpuFabricConfig config;

	public GpuParticleSystem(GpuFabricConfig config) {
		this.config = config;
	}

	public void initialize() {
		if (config.data().gpuParticles()) {
			GpuFabricMod.LOGGER.info("GPU particle system scaffold enabled");
		}
	}

	public FeatureStatus status() {
		return new FeatureStatus("Particles", config.data().gpuParticles(), "ready");
	}
}
