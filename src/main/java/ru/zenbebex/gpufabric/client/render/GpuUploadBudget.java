/*
 * Caps how many bytes can be reserved for uploads in each frame. beginFrame() clears the running
 * total and picks the cap from the latest frame time. reserveUpload() then adds requests until one
 * would exceed the cap. With the flag off, the cap becomes unlimited and every reservation
 * succeeds.
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

@Environment(EnvType.CLIENT)
public final class GpuUploadBudget {
    private static final int BASE_BUDGET_BYTES = 4 * 1024 * 1024;
    private static final int LOW_FRAME_BUDGET_BYTES = 1024 * 1024;

    private final GpuFabricConfig config;
    private int frameBudgetBytes = BASE_BUDGET_BYTES;
    private int usedBytes;

    public GpuUploadBudget(GpuFabricConfig config) {
        this.config = config;
    }

    public void initialize() {
        if (config.data().gpuUploadBudget()) {
            GpuFabricMod.LOGGER.info("GPU upload budget scaffold enabled");
        }
    }

    public void beginFrame(FrameStats stats) {
        usedBytes = 0;
        if (!config.data().gpuUploadBudget()) {
            frameBudgetBytes = Integer.MAX_VALUE;
            return;
        }
        // Frames slower than 22 ms get 1 MiB and all others get 4 MiB; for example, 25 ms gives
        // 1048576 bytes, shown as "1024 KiB/frame".
        frameBudgetBytes = stats.frameMs() > 22.0 ? LOW_FRAME_BUDGET_BYTES : BASE_BUDGET_BYTES;
    }

    public boolean reserveUpload(int bytes) {
        if (!config.data().gpuUploadBudget()) {
            return true;
        }
        if (bytes <= 0) {
            return true;
        }
        // A rejected request is not recorded. With a 1 MiB cap and 900 KiB used, a 200 KiB request
        // fails but a 100 KiB request still fits.
        if (usedBytes + bytes > frameBudgetBytes) {
            return false;
        }
        usedBytes += bytes;
        return true;
    }

    public FeatureStatus status() {
        String budgetText = frameBudgetBytes == Integer.MAX_VALUE ? "off" : (frameBudgetBytes / 1024) + " KiB/frame";
        return new FeatureStatus("GPU upload budget", config.data().gpuUploadBudget(), budgetText);
    }
}
