// Stand-in for Minecraft's game client (intermediary class_310): the open screen, the options, the
// text renderer and the frame counter. It renders nothing; the stand-in game in
// net.minecraft.client.main drives its ticks and frames.
package net.minecraft;

import java.nio.file.Path;

public class class_310 {
	private static class_310 instance;

	public final class_315 field_1690;
	public final class_327 field_1772 = new class_327();
	public class_437 field_1755;
	private final int width;
	private final int height;
	private int framesThisSecond;
	private int framesLastSecond;
	private long secondStart = System.nanoTime();

	public class_310(Path gameDir, int width, int height) {
		this.field_1690 = new class_315(gameDir);
		this.width = width;
		this.height = height;
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	/**
	 * Opens the screen, or none for null, and initializes it with the window size.
	 */
	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) {
			screen.init(this, width, height);
		}
	}

	/**
	 * Frames drawn in the last whole second.
	 */
	public int method_47599() {
		return framesLastSecond;
	}

	/**
	 * Counts a drawn frame; called by the game after each frame.
	 */
	public void frameDrawn() {
		framesThisSecond++;
		long now = System.nanoTime();
		if (now - secondStart >= 1_000_000_000L) {
			framesLastSecond = framesThisSecond;
			framesThisSecond = 0;
			secondStart = now;
		}
	}
}
