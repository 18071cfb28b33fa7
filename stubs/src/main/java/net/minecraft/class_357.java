// Stand-in for Minecraft's slider (intermediary class_357): a value from 0 to 1; a new value is
// applied and the message updated.
package net.minecraft;

public abstract class class_357 extends class_339 {
	protected double field_22753;

	public class_357(int x, int y, int width, int height, class_2561 message, double value) {
		super(x, y, width, height, message);
		this.field_22753 = value;
	}

	protected abstract void method_25346();

	protected abstract void method_25344();

	public void setValue(double value) {
		double previous = field_22753;
		field_22753 = Math.max(0.0, Math.min(1.0, value));
		if (previous != field_22753) {
			method_25344();
		}
		method_25346();
	}
}
