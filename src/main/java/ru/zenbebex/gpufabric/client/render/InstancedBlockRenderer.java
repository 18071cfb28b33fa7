/*
 * Reports the instanced block rendering feature to the overlay. initialize() logs one line when
 * the instancedBlockRendering flag is set. status() rereads the flag on every call and always
 * gives the detail "ready", so a config change shows up without reinitializing.
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class InstancedBlockRenderer {
    private final GpuFabricConfig config;

    public InstancedBlockRenderer(GpuFabricConfig config) {
        this.config = config;
    }

    public void initialize() {
        if (config.data().instancedBlockRendering()) {
            GpuFabricMod.LOGGER.info("Instanced block renderer scaffold enabled");
        }
    }

    public FeatureStatus status() {
        return new FeatureStatus("Instancing", config.data().instancedBlockRendering(), "ready");
    }
}
