// Stand-in for the game's start, Minecraft's main class with the Fabric loader in front of it. It
// makes the game window's OpenGL context current, creates the client, runs the mods' entrypoints
// from their fabric.mod.json, then reads commands from standard input, one a line, and prints what
// the game shows after each.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

public final class Main {
	private static final int WIDTH = 854;
	private static final int HEIGHT = 480;
	private static final long TICK_NANOS = 50_000_000L;

	private Main() {
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		if (!GLFW.glfwInit()) {
			throw new IllegalStateException("Could not initialize GLFW: no display");
		}
		// The window stays hidden but GLFW still needs a display, unlike Minecraft, which shows
		// its window.
		GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
		long window = GLFW.glfwCreateWindow(WIDTH, HEIGHT, "Minecraft", 0L, 0L);
		if (window == 0L) {
			throw new IllegalStateException("Could not create the game window");
		}
		GLFW.glfwMakeContextCurrent(window);
		GL.createCapabilities();

		FabricLoader loader = FabricLoader.getInstance();
		class_310 client = new class_310(loader.getGameDir(), WIDTH, HEIGHT);
		for (ModInitializer mod : loader.getEntrypoints("main", ModInitializer.class)) {
			mod.onInitialize();
		}
		for (ClientModInitializer mod : loader.getEntrypoints("client", ClientModInitializer.class)) {
			mod.onInitializeClient();
		}
		List<ModMenuApi> modMenuEntrypoints = loader.getEntrypoints("modmenu", ModMenuApi.class);

		List<String> lastFrame = List.of();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.strip().equals("quit"); line = in.readLine()) {
			String[] words = line.strip().split("\\s+");
			System.out.println("> " + line.strip());
			try {
				switch (words[0]) {
					case "tick" -> lastFrame = tick(client, Integer.parseInt(words[1]));
					case "click" -> {
						if (widget(client, words[1]) instanceof class_4185 button) {
							button.onPress();
						} else {
							System.out.println("No button " + words[1]);
						}
					}
					case "slide" -> {
						if (widget(client, words[1]) instanceof class_357 slider) {
							slider.setValue(Double.parseDouble(words[2]));
						} else {
							System.out.println("No slider " + words[1]);
						}
					}
					case "esc" -> {
						if (client.field_1755 != null && client.field_1755.method_25422()) {
							client.field_1755.method_25419();
						}
					}
					case "f1" -> client.field_1690.field_1842 = !client.field_1690.field_1842;
					case "modmenu" -> {
						for (ModMenuApi modMenu : modMenuEntrypoints) {
							client.method_1507(modMenu.getModConfigScreenFactory().create(client.field_1755));
						}
					}
					default -> System.out.println("Unknown command: " + words[0]);
				}
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				System.out.println("Bad arguments: " + line.strip());
			}
			print(client, lastFrame);
		}
		GLFW.glfwDestroyWindow(window);
		GLFW.glfwTerminate();
	}

	/**
	 * Runs the ticks at 20 a second, each followed by one frame, and returns what the last frame
	 * drew.
	 */
	private static List<String> tick(class_310 client, int count) throws InterruptedException {
		List<String> drawn = List.of();
		// Each tick here is followed by exactly one frame and maxFps never limits anything, so
		// frames run at about 20 a second, whereas Minecraft draws frames apart from its ticks,
		// limited by maxFps or vsync.
		for (int i = 0; i < count; i++) {
			long start = System.nanoTime();
			for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
				listener.onEndTick(client);
			}
			class_332 graphics = new class_332();
			class_9779 tickCounter = new class_9779();
			for (HudRenderCallback listener : HudRenderCallback.EVENT.listeners()) {
				listener.onHudRender(graphics, tickCounter);
			}
			if (client.field_1755 != null) {
				client.field_1755.method_25394(graphics, 0, 0, 0.0F);
			}
			client.frameDrawn();
			drawn = graphics.drawn();
			long left = start + TICK_NANOS - System.nanoTime();
			if (left > 0) {
				Thread.sleep(left / 1_000_000L, (int) (left % 1_000_000L));
			}
		}
		return drawn;
	}

	private static class_339 widget(class_310 client, String index) {
		int i = Integer.parseInt(index);
		List<class_339> widgets = client.field_1755 == null ? List.of() : client.field_1755.children();
		return i >= 0 && i < widgets.size() ? widgets.get(i) : null;
	}

	private static void print(class_310 client, List<String> lastFrame) {
		System.out.println("options: maxFps=" + client.field_1690.method_42524().getValue()
				+ " vsync=" + client.field_1690.method_42433().getValue());
		if (client.field_1755 == null) {
			System.out.println("screen: none");
		} else {
			System.out.println("screen: " + client.field_1755.getTitle().getString());
			List<class_339> widgets = client.field_1755.children();
			for (int i = 0; i < widgets.size(); i++) {
				System.out.println("  " + i + ": " + widgets.get(i).getMessage().getString());
			}
		}
		System.out.println("frame:");
		for (String drawn : lastFrame) {
			System.out.println("  " + drawn);
		}
	}
}
