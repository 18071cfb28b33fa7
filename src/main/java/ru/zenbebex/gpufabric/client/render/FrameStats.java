/*
 * Samples timing on each update(). frameMs is the wall time between consecutive calls, fps comes
 * from the client, and cpuLoadPercent comes from the JVM's process CPU load.
 */
package ru.zenbebex.gpufabric.client.render;

import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class FrameStats {
	private final OperatingSystemMXBean osBean;
	/**
	 * Set at construction, so the first frameMs spans the time since this object was built.
	 */
	private long lastFrameNanos = System.nanoTime();
	private double frameMs;
	private double cpuLoadPercent;
	private int fps;

	public FrameStats() {
		this.osBean = ManagementFactory.getPlatformMXBean(OperatingSystemMXBean.class);
	}

	public void update(class_310 client) {
		long now = System.nanoTime();
		// Example: 16,700,000 ns between calls gives 16.7 ms.
		frameMs = (now - lastFrameNanos) / 1_000_000.0;
		lastFrameNanos = now;
		fps = client.method_47599();

		// A negative value means the CPU load is not available
		double processCpuLoad = osBean.getProcessCpuLoad();
		// When no reading is available, the last good value is kept; it starts at 0.
		if (processCpuLoad >= 0) {
			cpuLoadPercent = processCpuLoad * 100.0;
		}
	}

	public double frameMs() {
		return frameMs;
	}

	public double cpuLoadPercent() {
		return cpuLoadPercent;
	}

	public int fps() {
		return fps;
	}
}
