/*
 * Gathers all GPU render feature components behind one client-side object that the performance
 * overlay reads. The constructor builds each component from the same config. initialize() starts
 * them in a fixed order and logs the full flag set. update() refreshes the shared FrameStats in
 * place and then passes it to the frame pacing controller and the upload budget. The status
 * accessors forward straight to each component's status(), so callers see whatever the component
 * reports at the moment of the call.
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import ru.zenbebex.gpufabric.GpuFabricMod;
import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;

/**
 * Holds one instance of each feature component for the life of this object. Every field except
 * gpuName is final, so swapping a component means constructing a new GpuRenderFeatures.
 */
@Environment(EnvType.CLIENT)
public final class GpuRenderFeatures {
    /**
     * The same config object is passed to every component, so they all read one set of flags; here
     * it is read again only for logging.
     */
    private final GpuFabricConfig config;
    private final ChunkRenderOptimizer chunkRenderOptimizer;
    private final GpuFrustumCuller gpuFrustumCuller;
    private final InstancedBlockRenderer instancedBlockRenderer;
    private final GpuParticleSystem gpuParticleSystem;
    private final AsyncChunkUploadQueue asyncChunkUploadQueue;
    private final GpuOcclusionCuller gpuOcclusionCuller;
    private final EntityBatchRenderer entityBatchRenderer;
    private final TextureAtlasOptimizer textureAtlasOptimizer;
    private final ShaderWarmupCache shaderWarmupCache;
    private final GpuRenderCache gpuRenderCache;
    private final BatchedDrawSubmission batchedDrawSubmission;
    private final ChunkMeshReuse chunkMeshReuse;
    private final GpuVisibilityList gpuVisibilityList;
    private final StaticGeometryMode staticGeometryMode;
    private final ParticleBatchRenderer particleBatchRenderer;
    private final ShaderProgramCache shaderProgramCache;
    private final ShaderSwitchOptimizer shaderSwitchOptimizer;
    private final UniformUpdateBatcher uniformUpdateBatcher;
    private final ShaderPackDetector shaderPackDetector;
    private final FramePacingController framePacingController;
    private final ChunkRenderQueueOptimizer chunkRenderQueueOptimizer;
    private final GpuUploadBudget gpuUploadBudget;
    /**
     * Created once and reused. update() refreshes it in place and frameStats() hands out this same
     * instance, so callers read whatever the last update() stored.
     */
    private final FrameStats frameStats = new FrameStats();
    /**
     * Shown until setGpuName receives a non-blank value. Nothing here ever resets it back.
     */
    private String gpuName = "Unknown GPU";

    /**
     * Only builds the components and initializes none of them, so initialize() must run before
     * detection work shows up; for example, shader detection reports "vanilla" until then.
     */
    public GpuRenderFeatures(GpuFabricConfig config) {
        this.config = config;
        this.chunkRenderOptimizer = new ChunkRenderOptimizer(config);
        this.gpuFrustumCuller = new GpuFrustumCuller(config);
        this.instancedBlockRenderer = new InstancedBlockRenderer(config);
        this.gpuParticleSystem = new GpuParticleSystem(config);
        this.asyncChunkUploadQueue = new AsyncChunkUploadQueue(config);
        this.gpuOcclusionCuller = new GpuOcclusionCuller(config);
        this.entityBatchRenderer = new EntityBatchRenderer(config);
        this.textureAtlasOptimizer = new TextureAtlasOptimizer(config);
        this.shaderWarmupCache = new ShaderWarmupCache(config);
        this.gpuRenderCache = new GpuRenderCache(config);
        this.batchedDrawSubmission = new BatchedDrawSubmission(config);
        this.chunkMeshReuse = new ChunkMeshReuse(config);
        this.gpuVisibilityList = new GpuVisibilityList(config);
        this.staticGeometryMode = new StaticGeometryMode(config);
        this.particleBatchRenderer = new ParticleBatchRenderer(config);
        this.shaderProgramCache = new ShaderProgramCache(config);
        this.shaderSwitchOptimizer = new ShaderSwitchOptimizer(config);
        this.uniformUpdateBatcher = new UniformUpdateBatcher(config);
        this.shaderPackDetector = new ShaderPackDetector(config);
        this.framePacingController = new FramePacingController(config);
        this.chunkRenderQueueOptimizer = new ChunkRenderQueueOptimizer(config);
        this.gpuUploadBudget = new GpuUploadBudget(config);
    }

    /**
     * Calls initialize() on every component in declaration order, then logs one line with all 22
     * flags. The flag arguments match the placeholders in the format string one to one. Adding a
     * component means adding a placeholder and an argument at the same position, or later values
     * shift onto the wrong names.
     */
    public void initialize() {
        chunkRenderOptimizer.initialize();
        gpuFrustumCuller.initialize();
        instancedBlockRenderer.initialize();
        gpuParticleSystem.initialize();
        asyncChunkUploadQueue.initialize();
        gpuOcclusionCuller.initialize();
        entityBatchRenderer.initialize();
        textureAtlasOptimizer.initialize();
        shaderWarmupCache.initialize();
        gpuRenderCache.initialize();
        batchedDrawSubmission.initialize();
        chunkMeshReuse.initialize();
        gpuVisibilityList.initialize();
        staticGeometryMode.initialize();
        particleBatchRenderer.initialize();
        shaderProgramCache.initialize();
        shaderSwitchOptimizer.initialize();
        uniformUpdateBatcher.initialize();
        shaderPackDetector.initialize();
        framePacingController.initialize();
        chunkRenderQueueOptimizer.initialize();
        gpuUploadBudget.initialize();
        // Each config.data() value is read at this point, so the log shows the flags as they are
        // when initialize() runs, not as they were at construction.
        GpuFabricMod.LOGGER.info(
                "GPU render feature flags: chunks={}, frustum={}, instancing={}, particles={}, uploads={}, occlusion={}, entities={}, atlas={}, shaders={}, cache={}, draws={}, meshReuse={}, visibility={}, staticGeometry={}, particleBatch={}, shaderCache={}, shaderSwitches={}, uniforms={}, shaderDetection={}, framePacing={}, chunkQueue={}, uploadBudget={}",
                config.data().optimizedChunkRendering(),
                config.data().gpuFrustumCulling(),
                config.data().instancedBlockRendering(),
                config.data().gpuParticles(),
                config.data().asyncChunkUploads(),
                config.data().gpuOcclusionCulling(),
                config.data().entityBatchRendering(),
                config.data().textureAtlasOptimization(),
                config.data().shaderWarmup(),
                config.data().gpuRenderCache(),
                config.data().batchedDrawSubmission(),
                config.data().chunkMeshReuse(),
                config.data().gpuVisibilityList(),
                config.data().staticGeometryMode(),
                config.data().particleBatchRenderer(),
                config.data().shaderProgramCache(),
                config.data().shaderSwitchOptimizer(),
                config.data().uniformUpdateBatching(),
                config.data().shaderPackDetection(),
                config.data().framePacing(),
                config.data().chunkRenderQueueOptimizer(),
                config.data().gpuUploadBudget());
    }

    /**
     * Order matters here. Stats must be refreshed first because the pacing controller and the
     * upload budget both read the same FrameStats. beginFrame also clears the bytes already
     * reserved, so each update() call opens a new upload window.
     */
    public void update(class_310 client) {
        frameStats.update(client);
        framePacingController.update(frameStats);
        gpuUploadBudget.beginFrame(frameStats);
    }

    public FrameStats frameStats() {
        return frameStats;
    }

    public String gpuName() {
        return gpuName;
    }

    /**
     * Null, empty and whitespace-only names are ignored and the previous name is kept; for
     * example, setGpuName("  ") leaves "Unknown GPU" in place.
     */
    public void setGpuName(String gpuName) {
        if (gpuName != null && !gpuName.isBlank()) {
            this.gpuName = gpuName;
        }
    }

    /**
     * Each status accessor forwards to one component and builds nothing itself. The overlay calls
     * all of them every time it draws, so the components' status() methods run at that rate.
     */
    public FeatureStatus chunkStatus() {
        return chunkRenderOptimizer.status();
    }

    public FeatureStatus cullingStatus() {
        return gpuFrustumCuller.status();
    }

    public FeatureStatus instancingStatus() {
        return instancedBlockRenderer.status();
    }

    public FeatureStatus particleStatus() {
        return gpuParticleSystem.status();
    }

    public FeatureStatus asyncUploadStatus() {
        return asyncChunkUploadQueue.status();
    }

    public FeatureStatus occlusionStatus() {
        return gpuOcclusionCuller.status();
    }

    public FeatureStatus entityBatchStatus() {
        return entityBatchRenderer.status();
    }

    public FeatureStatus atlasStatus() {
        return textureAtlasOptimizer.status();
    }

    /**
     * Returns the shader warmup cache's status; the program cache has its own accessor further
     * down.
     */
    public FeatureStatus shaderStatus() {
        return shaderWarmupCache.status();
    }

    public FeatureStatus renderCacheStatus() {
        return gpuRenderCache.status();
    }

    public FeatureStatus drawSubmissionStatus() {
        return batchedDrawSubmission.status();
    }

    public FeatureStatus meshReuseStatus() {
        return chunkMeshReuse.status();
    }

    public FeatureStatus visibilityListStatus() {
        return gpuVisibilityList.status();
    }

    public FeatureStatus staticGeometryStatus() {
        return staticGeometryMode.status();
    }

    public FeatureStatus particleBatchStatus() {
        return particleBatchRenderer.status();
    }

    public FeatureStatus shaderProgramCacheStatus() {
        return shaderProgramCache.status();
    }

    public FeatureStatus shaderSwitchStatus() {
        return shaderSwitchOptimizer.status();
    }

    public FeatureStatus uniformBatchStatus() {
        return uniformUpdateBatcher.status();
    }

    /**
     * The detail text depends on which mod ids ShaderPackDetector found during initialize().
     */
    public FeatureStatus shaderDetectionStatus() {
        return shaderPackDetector.status();
    }

    public FeatureStatus framePacingStatus() {
        return framePacingController.status();
    }

    public FeatureStatus chunkQueueStatus() {
        return chunkRenderQueueOptimizer.status();
    }

    /**
     * Shows the cap chosen by the most recent update(), or the starting 4 MiB value if update()
     * has not run yet.
     */
    public FeatureStatus uploadBudgetStatus() {
        return gpuUploadBudget.status();
    }
}
