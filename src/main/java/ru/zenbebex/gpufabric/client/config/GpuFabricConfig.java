/*
 * Holds the client's settings in one Data object that Gson reads from and writes to gpufabric.json
 * in the loader's config directory. Only load() builds an instance, since the constructor is
 * private. Each mutator changes Data and then rewrites the whole file through save(). A missing,
 * empty or unparsable file yields defaults and leaves the file untouched until the next save.
 */
package ru.zenbebex.gpufabric.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import ru.zenbebex.gpufabric.GpuFabricMod;

@Environment(EnvType.CLIENT)
public final class GpuFabricConfig {
	/**
	 * Pretty printing keeps the saved JSON indented, so it stays readable when edited by hand.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Resolved once, when the class loads, against the Fabric loader's config directory.
	 */
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("gpufabric.json");

	/**
	 * The single mutable settings object. data() hands out this same instance, so readers see
	 * setter changes at once without reloading.
	 */
	private final Data data;

	private GpuFabricConfig(Data data) {
		this.data = data;
	}

	public static GpuFabricConfig load() {
		// Nothing is written here; the file first appears on the next save().
		if (!Files.exists(CONFIG_PATH)) {
			return new GpuFabricConfig(new Data());
		}

		try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
			Data loaded = GSON.fromJson(reader, Data.class);
			// Gson returns null when the file is empty, which is mapped to defaults here.
			return new GpuFabricConfig(loaded == null ? new Data() : loaded);
		} catch (IOException | JsonParseException e) {
			// Only I/O and JSON parse errors fall back to defaults; any other runtime exception
			// propagates to the caller.
			GpuFabricMod.LOGGER.warn("Could not read GPU Fabric config, using defaults", e);
			return new GpuFabricConfig(new Data());
		}
	}

	public Data data() {
		return data;
	}

	/**
	 * Null, blank and already listed names return without writing. Calling this on every startup
	 * with the same GPU therefore saves only the first time.
	 */
	public void rememberDetectedGpu(String gpu) {
		if (gpu == null || gpu.isBlank() || data.detectedGpus.contains(gpu)) {
			return;
		}
		data.detectedGpus.add(gpu);
		save();
	}

	/**
	 * Once setupCompleted is stored as true, the client tick handler stops opening the GPU
	 * selection screen, even on later launches.
	 */
	public void completeSetup(String selectedGpu, RenderMode renderMode) {
		data.selectedGpu = selectedGpu;
		data.renderMode = renderMode;
		data.setupCompleted = true;
		save();
	}

	public void setMaxFps(int maxFps) {
		// Clamps to 30..260: 500 becomes 260, 10 becomes 30, 144 stays 144. A value read from the
		// file skips this clamp.
		data.maxFps = Math.max(30, Math.min(260, maxFps));
		save();
	}

	public void save() {
		try {
			// Creates the config directory when it is absent, because newBufferedWriter fails if
			// the parent directory does not exist.
			Files.createDirectories(CONFIG_PATH.getParent());
			// The writer truncates the existing file, so the whole Data object is written out each
			// time.
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
				GSON.toJson(data, writer);
			}
		} catch (IOException e) {
			// The error is only logged; the in-memory change stays, and a later successful save
			// writes it out.
			GpuFabricMod.LOGGER.error("Could not save GPU Fabric config", e);
		}
	}

	/**
	 * The field initializers are the defaults. Gson keeps them for keys the file lacks, and JSON
	 * keys match field names, so renaming a field drops its saved value.
	 */
	@Environment(EnvType.CLIENT)
	public static final class Data {
		private boolean setupCompleted;
		private String selectedGpu = "System default";
		private RenderMode renderMode = RenderMode.AUTO;
		/**
		 * The default equals the upper bound that setMaxFps clamps to.
		 */
		private int maxFps = 260;
		private boolean optimizedChunkRendering = true;
		private boolean gpuFrustumCulling = true;
		private boolean instancedBlockRendering = true;
		private boolean gpuParticles = true;
		private boolean asyncChunkUploads = true;
		private boolean gpuOcclusionCulling = true;
		private boolean entityBatchRendering = true;
		private boolean textureAtlasOptimization = true;
		private boolean shaderWarmup = true;
		private boolean gpuRenderCache = true;
		private boolean batchedDrawSubmission = true;
		private boolean chunkMeshReuse = true;
		private boolean gpuVisibilityList = true;
		private boolean staticGeometryMode = true;
		private boolean particleBatchRenderer = true;
		private boolean shaderProgramCache = true;
		private boolean shaderSwitchOptimizer = true;
		private boolean uniformUpdateBatching = true;
		private boolean shaderPackDetection = true;
		private boolean framePacing = true;
		private boolean chunkRenderQueueOptimizer = true;
		private boolean gpuUploadBudget = true;
		/**
		 * Off by default, unlike the feature flags above.
		 */
		private boolean performanceOverlay = false;
		private List<String> detectedGpus = new ArrayList<>();

		public boolean setupCompleted() {
			return setupCompleted;
		}

		public String selectedGpu() {
			return selectedGpu;
		}

		public RenderMode renderMode() {
			return renderMode;
		}

		public int maxFps() {
			return maxFps;
		}

		/**
		 * Returns the live list, not a copy. Changes made through it stay in memory until the next
		 * save().
		 */
		public List<String> detectedGpus() {
			return detectedGpus;
		}

		public boolean optimizedChunkRendering() {
			return optimizedChunkRendering;
		}

		public boolean gpuFrustumCulling() {
			return gpuFrustumCulling;
		}

		public boolean instancedBlockRendering() {
			return instancedBlockRendering;
		}

		public boolean gpuParticles() {
			return gpuParticles;
		}

		public boolean performanceOverlay() {
			return performanceOverlay;
		}

		public boolean asyncChunkUploads() {
			return asyncChunkUploads;
		}

		public boolean gpuOcclusionCulling() {
			return gpuOcclusionCulling;
		}

		public boolean entityBatchRendering() {
			return entityBatchRendering;
		}

		public boolean textureAtlasOptimization() {
			return textureAtlasOptimization;
		}

		public boolean shaderWarmup() {
			return shaderWarmup;
		}

		public boolean gpuRenderCache() {
			return gpuRenderCache;
		}

		public boolean batchedDrawSubmission() {
			return batchedDrawSubmission;
		}

		public boolean chunkMeshReuse() {
			return chunkMeshReuse;
		}

		public boolean gpuVisibilityList() {
			return gpuVisibilityList;
		}

		public boolean staticGeometryMode() {
			return staticGeometryMode;
		}

		public boolean particleBatchRenderer() {
			return particleBatchRenderer;
		}

		public boolean shaderProgramCache() {
			return shaderProgramCache;
		}

		public boolean shaderSwitchOptimizer() {
			return shaderSwitchOptimizer;
		}

		public boolean uniformUpdateBatching() {
			return uniformUpdateBatching;
		}

		public boolean shaderPackDetection() {
			return shaderPackDetection;
		}

		public boolean framePacing() {
			return framePacing;
		}

		public boolean chunkRenderQueueOptimizer() {
			return chunkRenderQueueOptimizer;
		}

		public boolean gpuUploadBudget() {
			return gpuUploadBudget;
		}
	}

	@Environment(EnvType.CLIENT)
	public enum RenderMode {
		AUTO,
		BALANCED,
		AGGRESSIVE
	}
}
