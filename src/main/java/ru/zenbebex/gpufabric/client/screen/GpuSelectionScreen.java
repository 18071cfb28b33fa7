/*
 * Shows a setup screen where the user cycles a render mode and then picks a GPU. The mode is held
 * on the screen, starting at AUTO regardless of the config. Clicking any GPU button saves that GPU
 * and the mode together through completeSetup, then switches to the parent screen. GPU choices are
 * built the same way as on the config screen, with "System default" first and duplicates removed.
 */
package ru.zenbebex.gpufabric.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class GpuSelectionScreen extends class_437 {
	private static final int BUTTON_WIDTH = 260;
	private static final int BUTTON_HEIGHT = 20;
	private static final int GAP = 6;

	private final class_437 parent;
	private final GpuFabricConfig config;
	private GpuFabricConfig.RenderMode renderMode;

	public GpuSelectionScreen(@Nullable class_437 parent, GpuFabricConfig config) {
		super(class_2561.method_43471("screen.gpufabric.title"));
		this.parent = parent;
		this.config = config;
		// The saved mode is not read here, so reopening the screen always starts from AUTO.
		this.renderMode = GpuFabricConfig.RenderMode.AUTO;
	}

	@Override
	protected void method_25426() {
		int x = (this.field_22789 - BUTTON_WIDTH) / 2;
		// Controls start at least at y 74 and otherwise about 64 above the vertical centre. For
		// example, a height of 240 gives max(74, 56) = 74, and a height of 400 gives 136.
		int y = Math.max(74, this.field_22790 / 2 - 64);

		this.method_37063(class_4185.method_46430(
				this.modeText(),
				button -> {
					// Each click advances AUTO to BALANCED to AGGRESSIVE and back to AUTO, then
					// refreshes the label. Nothing is saved until a GPU is chosen.
					this.renderMode = switch (this.renderMode) {
						case AUTO -> GpuFabricConfig.RenderMode.BALANCED;
						case BALANCED -> GpuFabricConfig.RenderMode.AGGRESSIVE;
						case AGGRESSIVE -> GpuFabricConfig.RenderMode.AUTO;
					};
					button.method_25355(this.modeText());
				}
		).method_46434(x, y, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());
		y += BUTTON_HEIGHT + 12;

		for (String gpuId : this.gpuChoices()) {
			this.method_37063(class_4185.method_46430(
					class_2561.method_43470(gpuId),
					button -> this.finish(gpuId)
			).method_46434(x, y, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());
			y += BUTTON_HEIGHT + GAP;
		}
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		super.method_25394(graphics, mouseX, mouseY, delta);
		graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 28, 0xFFFFFF);
		graphics.method_27534(this.field_22793, class_2561.method_43471("screen.gpufabric.subtitle"), this.field_22789 / 2, 48, 0xA0A0A0);
	}

	@Override
	public boolean method_25422() {
		return false;
	}

	/**
	 * Same ordering and de-duplication as the config screen, with "System default" always at index
	 * 0.
	 */
	private List<String> gpuChoices() {
		List<String> choices = new ArrayList<>();
		choices.add("System default");
		for (String gpu : this.config.data().detectedGpus()) {
			if (!choices.contains(gpu)) {
				choices.add(gpu);
			}
		}
		return choices;
	}

	private class_2561 modeText() {
		return class_2561.method_43469(
				"screen.gpufabric.mode",
				class_2561.method_43471("screen.gpufabric.mode." + this.renderMode.name().toLowerCase(Locale.ROOT))
		);
	}

	private void finish(String selectedGpu) {
		// The choice is saved before the screen switches, so it is kept even when no client
		// reference is available.
		this.config.completeSetup(selectedGpu, this.renderMode);
		if (this.field_22787 != null) {
			this.field_22787.method_1507(this.parent);
		}
	}
}
