package ru.zenbebex.gpufabric.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;

import org.lwjgl.opengl.GL11;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;
import ru.zenbebex.gpufabric.client.render.GpuRenderFeatures;
import ru.zenbebex.gpufabric.client.render.PerformanceOverlay;
import ru.zenbebex.gpufabric.client.screen.GpuSelectionScreen;

@Environment(EnvType.CLIENT)
public final class GpuFabricClient implements ClientModInitializer {
	private static GpuFabricConfig activeConfig;
	private final GpuFabricConfig config;
	private final GpuRenderFeatures renderFeatures;
	private boolean selectionScreenOpened;
	private int ticksAfterStart;

	public GpuFabricClient() {
		// The config is loaded in the constructor so the render features and the tick handler
		// share one instance.
		this.config = GpuFabricConfig.load();
		activeConfig = config;
		this.renderFeatures = new GpuRenderFeatures(config);
	}

	/**
	 * The config of the running client, which the Mod Menu screen edits as well.
	 */
	public static GpuFabricConfig config() {
		return activeConfig;
	}

	@Override
	public void onInitializeClient() {
		renderFeatures.initialize();
		ClientTickEvents.END_CLIENT_TICK.register(this::onEndClientTick);
		HudRenderCallback.EVENT.register(new PerformanceOverlay(config, renderFeatures)::render);
	}

	private void onEndClientTick(class_310 client) {
		// Runs every tick, even after setup, so options changed elsewhere are overwritten with the
		// configured cap.
		applyFrameRateLimit(client);

		// The flag stops the screen from reopening in this session even if setup is never
		// completed.
		if (selectionScreenOpened || config.data().setupCompleted()) {
			return;
		}

		// Give the client a short delay after startup before showing the GPU selection screen
		ticksAfterStart++;
		// 20 ticks is about one second at the normal 20 ticks per second; no screen is opened
		// while one is already shown.
		if (ticksAfterStart < 20 || client.field_1755 instanceof GpuSelectionScreen) {
			return;
		}

		String gpuName = readCurrentOpenGlGpu();
		config.rememberDetectedGpu(gpuName);
		// The GPU just read is shown, even when it was already in the list; a blank name keeps
		// "Unknown GPU".
		renderFeatures.setGpuName(gpuName);
		selectionScreenOpened = true;
		// The current screen is passed as the parent so closing the selection returns to it.
		client.method_1507(new GpuSelectionScreen(client.field_1755, config));
	}

	/**
	 * Joins vendor and renderer, falling back to whichever is present, or "Unknown GPU" when
	 * neither is readable.
	 */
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
			return vendor + " - " + renderer;
		} catch (RuntimeException e) {
			GpuFabricMod.LOGGER.warn("Could not read OpenGL GPU name", e);
			return "Unknown GPU";
		}
	}

	private void applyFrameRateLimit(class_310 client) {
		// Vsync is forced off on every tick, so a user cannot keep it on.
		client.field_1690.method_42524().method_41748(config.data().maxFps());
		client.field_1690.method_42433().method_41748(false);
	}
}
