/*
 * Builds a settings screen with an FPS cap slider, a column of GPU buttons and a Done button that
 * returns to the parent screen. Picking a GPU saves it through completeSetup while keeping the
 * render mode already in the config, then relabels that button. The selected GPU is marked by
 * comparing each choice with the config's selectedGpu.
 */
package ru.zenbebex.gpufabric.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class GpuFabricConfigScreen extends class_437 {
	private static final int BUTTON_WIDTH = 280;
	private static final int BUTTON_HEIGHT = 20;
	private static final int GAP = 6;

	private final class_437 parent;
	private final GpuFabricConfig config;

	public GpuFabricConfigScreen(@Nullable class_437 parent, GpuFabricConfig config) {
		super(class_2561.method_43471("screen.gpufabric.config.title"));
		this.parent = parent;
		this.config = config;
	}

	@Override
	protected void method_25426() {
		// Controls are centred horizontally, and the slider sits at y 58. GPU buttons start 32
		// below it, at 90, and are spaced 26 apart.
		int x = (this.field_22789 - BUTTON_WIDTH) / 2;
		int y = 58;

		this.method_37063(new FpsLimitSlider(x, y, BUTTON_WIDTH, BUTTON_HEIGHT, this.config));
		y += BUTTON_HEIGHT + 12;

		for (String gpuId : gpuChoices()) {
			this.method_37063(class_4185.method_46430(
					gpuButtonText(gpuId),
					button -> {
						// The current renderMode is passed back unchanged, so this screen alters
						// only the GPU choice.
						this.config.completeSetup(gpuId, this.config.data().renderMode());
						// Only the clicked button is relabelled directly here, before method_41843
						// runs.
						button.method_25355(gpuButtonText(gpuId));
						this.method_41843();
					}
			).method_46434(x, y, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());
			y += BUTTON_HEIGHT + GAP;
		}

		this.method_37063(class_4185.method_46430(
				class_2561.method_43471("gui.done"),
				button -> this.method_25419()
		).method_46434((this.field_22789 - 120) / 2, this.field_22790 - 32, 120, BUTTON_HEIGHT).method_46431());
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		// The base class draws first, so the title (y 22) and the grey hint (y 40) are drawn over
		// it.
		super.method_25394(graphics, mouseX, mouseY, delta);
		graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 22, 0xFFFFFF);
		graphics.method_27534(this.field_22793, class_2561.method_43471("screen.gpufabric.config.hint"), this.field_22789 / 2, 40, 0xA0A0A0);
	}

	@Override
	public void method_25419() {
		if (this.field_22787 != null) {
			// The parent may be null because the constructor accepts a nullable parent.
			this.field_22787.method_1507(this.parent);
		}
	}

	/**
	 * "System default" always comes first, and duplicates are dropped in order of first
	 * appearance. For example, detected [A, A, B] gives [System default, A, B], and a detected GPU
	 * with the text "System default" is not added a second time.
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

	private class_2561 gpuButtonText(String gpuId) {
		if (gpuId.equals(this.config.data().selectedGpu())) {
			return class_2561.method_43469("screen.gpufabric.config.gpu_selected", gpuId);
		}

		return class_2561.method_43470(gpuId);
	}
}
