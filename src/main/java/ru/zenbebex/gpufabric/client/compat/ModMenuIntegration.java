package ru.zenbebex.gpufabric.client.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.client.config.GpuFabricConfig;
import ru.zenbebex.gpufabric.client.screen.GpuFabricConfigScreen;

@Environment(EnvType.CLIENT)
public final class ModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// Loads a fresh config each time, so this screen does not share the instance held by the
		// client initializer.
		return parent -> new GpuFabricConfigScreen(parent, GpuFabricConfig.load());
	}
}
