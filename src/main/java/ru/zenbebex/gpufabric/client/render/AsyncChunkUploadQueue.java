/*
 * Ties the async chunk upload flag to reporting. initialize() logs one line when the flag is on.
 * status() reads the live config on each call, so a toggled flag shows at once as "queued" or
 * "off".
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class AsyncChunkUploadQueue {
	private final GpuFabricConfig config;

	public AsyncChunkUploadQueue(GpuFabricConfig config) {
		this.config = config;
	}

	public void initialize() {
		if (config.data().asyncChunkUploads()) {
			GpuFabricMod.LOGGER.info("Async chunk upload queue scaffold enabled");
		}
	}

	public FeatureStatus status() {
		return new FeatureStatus("Async uploads", config.data().asyncChunkUploads(), "queued");
	}
}
