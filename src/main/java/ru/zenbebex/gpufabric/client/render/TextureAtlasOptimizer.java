/*
 * Reports the texture atlas feature to the overlay. initialize() logs one line when the
 * textureAtlasOptimization flag is set. status() rereads the flag on every call and always gives
 * the detail "ready", so a config change shows up without reinitializing.
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class TextureAtlasOptimizer {
    private final GpuFabricConfig config;

    public TextureAtlasOptimizer(GpuFabricConfig config) {
        this.config = config;
    }

    public void initialize() {
        if (config.data().textureAtlasOptimization()) {
            GpuFabricMod.LOGGER.info("Texture atlas optimizer scaffold enabled");
        }
    }

    public FeatureStatus status() {
        return new FeatureStatus("Texture atlas", config.data().textureAtlasOptimization(), "ready");
    }
}
