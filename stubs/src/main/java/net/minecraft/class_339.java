// Stand-in for Minecraft's widget (intermediary class_339): a box with a message, drawn as a fill
// with the message centred on it.
package net.minecraft;

public abstract class class_339 {
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private class_2561 message;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public class_2561 getMessage() {
		return message;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public void render(class_332 graphics, class_327 textRenderer) {
		graphics.method_25294(x, y, x + width, y + height, 0xFF404040);
		graphics.method_27534(textRenderer, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
	}
}
