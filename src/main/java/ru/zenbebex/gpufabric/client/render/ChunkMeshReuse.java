/*
 * Reports the chunk mesh reuse flag. initialize() logs once if it is enabled, and status()
 * rebuilds its entry from the live config on each call, labelled "ready" or "off".
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class ChunkMeshReuse {
	private final GpuFabricConfig config;

	public ChunkMeshReuse(GpuFabricConfig config) {
		this.config = config;
	}

	public void initialize() {
		if (config.data().chunkMeshReuse()) {
			GpuFabricMod.LOGGER.info("Chunk mesh reuse scaffold enabled");
		}
	}

	public FeatureStatus status() {
		return new FeatureStatus("Mesh reuse", config.data().chunkMeshReuse(), "ready");
	}
}
