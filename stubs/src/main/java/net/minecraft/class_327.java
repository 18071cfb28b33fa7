// Stand-in for Minecraft's text renderer (intermediary class_327): no font, every character is
// 6 pixels wide.
package net.minecraft;

public class class_327 {
	public int method_1727(String text) {
		return text.length() * 6;
	}
}
