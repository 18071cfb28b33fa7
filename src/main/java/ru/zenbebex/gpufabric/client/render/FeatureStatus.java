/*
 * Immutable status entry; label() shows state when enabled and "off" otherwise, e.g. "Chunks:
 * queued".
 */
package ru.zenbebex.gpufabric.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public record FeatureStatus(String name, boolean enabled, String state) {
	public String label() {
		return name + ": " + (enabled ? state : "off");
	}
}
