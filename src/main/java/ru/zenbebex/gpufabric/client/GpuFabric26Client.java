/*
 * Client entry point that starts the render features and then, at the end of every client tick,
 * forces the configured frame-rate cap and turns vsync off. While setup is not marked complete, it
 * waits 20 ticks, reads the GPU name from OpenGL, stores it in the config and the render features,
 * and opens the GPU selection screen once. One config instance is shared by the render features
 * and the screen.
 */
package ru.zenbebex.gpufabric.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;
import ru.zenbebex.gpufabric.client.render.GpuRenderFeatures;
import ru.zenbebex.gpufabric.client.screen.GpuSelectionScreen;

public final class GpuFabric26Client implements ClientModInitializer {
    private final GpuFabricConfig config = GpuFabricConfig.load();
    private final GpuRenderFeatures renderFeatures = new GpuRenderFeatures(config);

    /**
     * Set once the screen is opened, so it is not reopened in this session even if setup stays
     * incomplete.
     */
    private boolean selectionScreenOpened;
    /**
     * Counts only ticks while setup is pending, so tick 20 is the first that proceeds.
     */
    private int ticksAfterStart;

    @Override
    public void onInitializeClient() {
        renderFeatures.initialize();
        ClientTickEvents.END_CLIENT_TICK.register(this::onEndClientTick);
        GpuFabricMod.LOGGER.info("GPUcraft 26+ client loaded");
    }

    private void onEndClientTick(Minecraft minecraft) {
        // Runs before the early returns, so any in-game change to these options is overwritten on
        // the next tick.
        applyFrameRateLimit(minecraft);

        if (selectionScreenOpened || config.data().setupCompleted()) {
            return;
        }

        ticksAfterStart++;
        if (ticksAfterStart < 20) {
            return;
        }

        if (minecraft.screen instanceof GpuSelectionScreen) {
            return;
        }

        String gpuName = readCurrentOpenGlGpu();
        config.rememberDetectedGpu(gpuName);
        renderFeatures.setGpuName(gpuName);
        selectionScreenOpened = true;
        // The current screen is handed over as the parent of the selection screen.
        minecraft.setScreen(new GpuSelectionScreen(minecraft.screen, config));
    }

    private static String readCurrentOpenGlGpu() {
        try {
            String vendor = GL11.glGetString(GL11.GL_VENDOR);
            String renderer = GL11.glGetString(GL11.GL_RENDERER);

            if (vendor == null && renderer == null) {
                return "Unknown GPU";
            }

            if (vendor == null || vendor.isBlank()) {
                return renderer;
            }
            if (renderer == null || renderer.isBlank()) {
                return vendor;
            }
            // With vendor "A" and renderer "B" this gives "A - B".
            return vendor + " - " + renderer;
        } catch (RuntimeException exception) {
            GpuFabricMod.LOGGER.warn("Could not read OpenGL GPU name", exception);
            return "Unknown GPU";
        }
    }

    private void applyFrameRateLimit(Minecraft minecraft) {
        minecraft.options.framerateLimit().set(config.data().maxFps());
        minecraft.options.enableVsync().set(false);
    }
}
