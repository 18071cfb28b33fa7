package ru.zenbebex.gpufabric.client.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.zenbebex.gpufabric.client.GpuFabricClient;
import ru.zenbebex.gpufabric.client.screen.GpuFabricConfigScreen;

@Environment(EnvType.CLIENT)
public final class ModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// Shares the client initializer's config, so the limit set here is the one applied on each
		// tick.
		return parent -> new GpuFabricConfigScreen(parent, GpuFabricClient.config());
	}
}
