// Stand-in for Minecraft's draw context (intermediary class_332): nothing reaches a screen; it keeps
// each fill and text that was drawn, one line each, so the game can print them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	private final List<String> drawn = new ArrayList<>();

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		drawn.add(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
	}

	public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
		drawn.add(String.format("text %d,%d #%06X %s", x, y, color, text.getString()));
		return x + textRenderer.method_1727(text.getString());
	}

	public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
		method_27535(textRenderer, text, centerX - textRenderer.method_1727(text.getString()) / 2, y, color);
	}

	public List<String> drawn() {
		return drawn;
	}
}
