/*
 * Checks the frame pacing, upload budget and chunk queue rules in this JVM, each built over a
 * config that config(json) writes to run/config/gpufabric.json and loads. FrameStats is fed real
 * frames: frame(ms) sleeps and then updates from the client, so timings are measured rather than
 * set.
 */
package ru.zenbebex.gpufabric.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

class RenderRulesTest {
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("gpufabric.json");

	private final class_310 client = new class_310(FabricLoader.getInstance().getGameDir(), 854, 480);
	private final FrameStats stats = new FrameStats();

	private static GpuFabricConfig config(String json) throws IOException {
		Files.createDirectories(FILE.getParent());
		Files.writeString(FILE, json);
		return GpuFabricConfig.load();
	}

	private void frame(long sleepMs) throws InterruptedException {
		Thread.sleep(sleepMs);
		stats.update(client);
	}

	@Test
	void framePacingSmoothsSlowFramesAndRecoversToHeadroom() throws Exception {
		FramePacingController pacing = new FramePacingController(config("{}"));
		// Three 40 ms frames switch pacing to smoothing; sixty frames with no sleep bring it back
		// to headroom.
		for (int i = 0; i < 3; i++) {
			frame(40);
			pacing.update(stats);
		}
		assertEquals("Frame pacing: smoothing", pacing.status().label());
		for (int i = 0; i < 60; i++) {
			frame(0);
			pacing.update(stats);
		}
		assertEquals("Frame pacing: headroom", pacing.status().label());
	}

	@Test
	void uploadBudgetRejectsRequestsPastTheBudgetWhole() throws Exception {
		GpuUploadBudget budget = new GpuUploadBudget(config("{}"));
		frame(30);
		budget.beginFrame(stats);
		assertEquals("GPU upload budget: 1024 KiB/frame", budget.status().label());
		// After a 30 ms frame the budget is 1024 KiB: 1048566 bytes fit; 11 more would pass the
		// budget by one and are refused whole; 10 fill it exactly; after that even 1 byte is
		// refused.
		assertTrue(budget.reserveUpload(1024 * 1024 - 10));
		assertFalse(budget.reserveUpload(11));
		assertTrue(budget.reserveUpload(10));
		assertFalse(budget.reserveUpload(1));

		// After a frame with no sleep the budget rises to 4096 KiB, and a request of exactly that
		// size fits.
		frame(0);
		budget.beginFrame(stats);
		assertEquals("GPU upload budget: 4096 KiB/frame", budget.status().label());
		assertTrue(budget.reserveUpload(4 * 1024 * 1024));

		GpuUploadBudget disabled = new GpuUploadBudget(config("{\"gpuUploadBudget\": false}"));
		disabled.beginFrame(stats);
		assertEquals("GPU upload budget: off", disabled.status().label());
		assertTrue(disabled.reserveUpload(Integer.MAX_VALUE));
	}

	@Test
	void chunkQueuePrioritizesNearAndUrgentChunksAndDefersFarVisibleOnes() throws Exception {
		ChunkRenderQueueOptimizer queue = new ChunkRenderQueueOptimizer(config("{}"));
		// Non-urgent priority by squared distance: a distance just under 64 gives 40, 64 gives 20
		// and 128 gives 5; urgent chunks score 100 near and 65 at a distance of 200.
		assertEquals(40, queue.priority(63.0 * 63.0, false));
		assertEquals(20, queue.priority(64.0 * 64.0, false));
		assertEquals(5, queue.priority(128.0 * 128.0, false));
		assertEquals(100, queue.priority(10.0, true));
		assertEquals(65, queue.priority(200.0 * 200.0, true));
		// Only a far (100) non-urgent chunk with the third argument true is deferred; a distance
		// of 64, urgency or a false third argument each prevent it.
		assertTrue(queue.shouldDefer(100.0 * 100.0, false, true));
		assertFalse(queue.shouldDefer(64.0 * 64.0, false, true));
		assertFalse(queue.shouldDefer(100.0 * 100.0, true, true));
		assertFalse(queue.shouldDefer(100.0 * 100.0, false, false));

		ChunkRenderQueueOptimizer disabled = new ChunkRenderQueueOptimizer(config("{\"chunkRenderQueueOptimizer\": false}"));
		assertEquals(0, disabled.priority(10.0, true));
		assertFalse(disabled.shouldDefer(100.0 * 100.0, false, true));
		assertEquals("Chunk queue: off", disabled.status().label());
	}
}
