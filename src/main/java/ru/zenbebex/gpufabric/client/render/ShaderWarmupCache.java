/*
 * Reports the shader warmup feature to the overlay. initialize() logs one line when the
 * shaderWarmup flag is set. status() rereads the flag on every call and always gives the detail
 * "ready", so a config change shows up without reinitializing.
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class ShaderWarmupCache {
    private final GpuFabricConfig config;

    public ShaderWarmupCache(GpuFabricConfig config) {
        this.config = config;
    }

    public void initialize() {
        if (config.data().shaderWarmup()) {
            GpuFabricMod.LOGGER.info("Shader warmup cache scaffold enabled");
        }
    }

    public FeatureStatus status() {
        return new FeatureStatus("Shader warmup", config.data().shaderWarmup(), "ready");
    }
}
