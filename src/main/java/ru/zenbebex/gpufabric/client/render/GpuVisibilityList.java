/*
 * Reports the visibility list feature to the overlay. initialize() logs one line when the
 * gpuVisibilityList flag is set. status() rereads the flag on every call and always gives the
 * detail "ready", so a config change shows up without reinitializing.
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class GpuVisibilityList {
    private final GpuFabricConfig config;

    public GpuVisibilityList(GpuFabricConfig config) {
        this.config = config;
    }

    public void initialize() {
        if (config.data().gpuVisibilityList()) {
            GpuFabricMod.LOGGER.info("GPU visibility list scaffold enabled");
        }
    }

    public FeatureStatus status() {
        return new FeatureStatus("Visibility list", config.data().gpuVisibilityList(), "ready");
    }
}
