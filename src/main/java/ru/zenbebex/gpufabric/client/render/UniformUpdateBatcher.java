/*
 * Reports the uniform batching feature to the overlay. initialize() logs one line when the
 * uniformUpdateBatching flag is set. status() rereads the flag on every call and always gives the
 * detail "ready", so a config change shows up without reinitializing.
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class UniformUpdateBatcher {
    private final GpuFabricConfig config;

    public UniformUpdateBatcher(GpuFabricConfig config) {
        this.config = config;
    }

    public void initialize() {
        if (config.data().uniformUpdateBatching()) {
            GpuFabricMod.LOGGER.info("Uniform update batching scaffold enabled");
        }
    }

    public FeatureStatus status() {
        return new FeatureStatus("Uniform batching", config.data().uniformUpdateBatching(), "ready");
    }
}
