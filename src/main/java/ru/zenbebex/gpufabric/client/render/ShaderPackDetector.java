/*
 * Checks during initialize() which of two mod ids are loaded and reports the result as its status
 * detail. Detection runs whether or not the shaderPackDetection flag is set. The flag only
 * controls the log line and the enabled state shown.
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class ShaderPackDetector {
    private final GpuFabricConfig config;
    private boolean irisDetected;
    private boolean sodiumDetected;

    public ShaderPackDetector(GpuFabricConfig config) {
        this.config = config;
    }

    public void initialize() {
        irisDetected = FabricLoader.getInstance().isModLoaded("iris");
        sodiumDetected = FabricLoader.getInstance().isModLoaded("sodium");
        if (config.data().shaderPackDetection()) {
            GpuFabricMod.LOGGER.info("Shader pack detection scaffold enabled, iris={}, sodium={}", irisDetected, sodiumDetected);
        }
    }

    public FeatureStatus status() {
        // "iris" wins when both are found. Finding neither gives "vanilla", which is also the
        // result before initialize() has run.
        String detected = irisDetected ? "iris" : sodiumDetected ? "sodium" : "vanilla";
        return new FeatureStatus("Shader detection", config.data().shaderPackDetection(), detected);
    }
}
