/*
 * Draws a text panel in the top-left corner with the GPU name, frame statistics and one status
 * label per render feature. Each render() call returns early when the performance overlay flag is
 * off. Otherwise it refreshes GpuRenderFeatures through update() before reading the stats, so
 * every drawn panel also feeds the frame pacing controller and the upload budget. The background
 * box is sized from the widest line and the line count.
 */
package ru.zenbebex.gpufabric.client.render;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class PerformanceOverlay {
    private final GpuFabricConfig config;
    private final GpuRenderFeatures renderFeatures;

    public PerformanceOverlay(GpuFabricConfig config, GpuRenderFeatures renderFeatures) {
        this.config = config;
        this.renderFeatures = renderFeatures;
    }

    public void render(class_332 graphics, class_9779 deltaTracker) {
        if (!config.data().performanceOverlay()) {
            return;
        }
        class_310 client = class_310.method_1551();
        // Skips drawing while the HUD is hidden (F1) or the text renderer is not ready yet,
        // and the stats update is skipped along with it.
        if (client.field_1690.field_1842 || client.field_1772 == null) {
            return;
        }
        // Calling update() before frameStats() makes the shown FPS and frame time come from this
        // call rather than the previous one.
        renderFeatures.update(client);
        FrameStats stats = renderFeatures.frameStats();
        List<String> lines = List.of(
                "GPU Fabric",
                "GPU: " + renderFeatures.gpuName(),
                "FPS: " + stats.fps() + " | Frame: " + String.format("%.1f ms", stats.frameMs()),
                "CPU: " + String.format("%.0f%%", stats.cpuLoadPercent()),
                renderFeatures.chunkStatus().label(),
                renderFeatures.cullingStatus().label(),
                renderFeatures.instancingStatus().label(),
                renderFeatures.particleStatus().label(),
                renderFeatures.asyncUploadStatus().label(),
                renderFeatures.occlusionStatus().label(),
                renderFeatures.entityBatchStatus().label(),
                renderFeatures.atlasStatus().label(),
                renderFeatures.shaderStatus().label(),
                renderFeatures.renderCacheStatus().label(),
                renderFeatures.drawSubmissionStatus().label(),
                renderFeatures.meshReuseStatus().label(),
                renderFeatures.visibilityListStatus().label(),
                renderFeatures.staticGeometryStatus().label(),
                renderFeatures.particleBatchStatus().label(),
                renderFeatures.shaderProgramCacheStatus().label(),
                renderFeatures.shaderSwitchStatus().label(),
                renderFeatures.uniformBatchStatus().label(),
                renderFeatures.shaderDetectionStatus().label(),
                renderFeatures.framePacingStatus().label(),
                renderFeatures.chunkQueueStatus().label(),
                renderFeatures.uploadBudgetStatus().label());

        // Text starts 8 units in from the corner, and the background extends 4 units past the text
        // on each side.
        int x = 8;
        int y = 8;
        int width = 0;
        // The width is that of the widest measured line, so the box grows to fit long status
        // labels.
        for (String line : lines) {
            width = Math.max(width, client.field_1772.method_1727(line));
        }
        // With the 26 lines above, the box runs from y 4 to 272 (8 + 26*10 + 4), because each line
        // takes a 10-unit row.
        graphics.method_25294(x - 4, y - 4, x + width + 4, y + lines.size() * 10 + 4, 0x88000000);
        for (int index = 0; index < lines.size(); index++) {
            // Only the title row uses a different color.
            int color = index == 0 ? 0x66FFAA : 0xFFFFFF;
            graphics.method_27535(client.field_1772, class_2561.method_43470(lines.get(index)), x, y + index * 10, color);
        }
    }
}
