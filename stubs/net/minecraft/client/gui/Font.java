// Stand-in for Minecraft's Font (stubs/, see README): every character is 6 px wide.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return 6 * text.length(); }
}
