// Stand-in for Minecraft's render tick counter (intermediary class_9779); the game hands one to the
// HUD callbacks, and nothing reads it.
package net.minecraft;

public class class_9779 {
}
