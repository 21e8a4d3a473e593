// Stand-in for Minecraft's Font (stubs/, see README): every character is 6 px wide.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) { return 6 * text.length(); }
}
