/*
 * Common entry point that defines the mod id and the logger the other classes share, and logs one
 * line at initialization.
 */
package ru.zenbebex.gpufabric;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GpuFabricMod implements ModInitializer {
	public static final String MOD_ID = "gpufabric";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("GPU Fabric loaded");
	}
}
