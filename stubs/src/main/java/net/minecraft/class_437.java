// Stand-in for Minecraft's screen (intermediary class_437): title, client, size, text renderer and
// widgets. The game initializes it when it opens, draws it each frame and closes it on Escape.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	protected final class_2561 field_22785;
	protected class_310 field_22787;
	public int field_22789;
	public int field_22790;
	protected class_327 field_22793;
	private final List<class_339> children = new ArrayList<>();

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	public class_2561 getTitle() {
		return field_22785;
	}

	public List<class_339> children() {
		return children;
	}

	public final void init(class_310 client, int width, int height) {
		this.field_22787 = client;
		this.field_22793 = client.field_1772;
		this.field_22789 = width;
		this.field_22790 = height;
		method_41843();
	}

	protected void method_25426() {
	}

	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		for (class_339 widget : children) {
			widget.render(graphics, field_22793);
		}
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	public boolean method_25422() {
		return true;
	}

	protected <T extends class_339> T method_37063(T widget) {
		children.add(widget);
		return widget;
	}

	protected void method_41843() {
		children.clear();
		method_25426();
	}
}
