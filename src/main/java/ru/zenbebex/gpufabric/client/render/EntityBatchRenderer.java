/*
 * Reports the entity batch rendering flag. initialize() logs one line when it is enabled, and
 * status() reads the live flag on each call, so its label switches between "ready" and "off"
 * without a restart.
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class EntityBatchRenderer {
	private final GpuFabricConfig config;

	public EntityBatchRenderer(GpuFabricConfig config) {
		this.config = config;
	}

	public void initialize() {
		if (config.data().entityBatchRendering()) {
			GpuFabricMod.LOGGER.info("Entity batch renderer scaffold enabled");
		}
	}

	public FeatureStatus status() {
		return new FeatureStatus("Entity batching", config.data().entityBatchRendering(), "ready");
	}
}
