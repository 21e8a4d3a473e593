// Stand-in for Minecraft's GuiGraphics (stubs/, see README). No renderer: each call prints what it
// would draw, one line each, at its screen position after the pose's translate and scale; a
// texture missing from the resources is reported. One GuiGraphics draws one frame, which, as in
// the game, may blur the background only once.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.io.PrintStream;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final PrintStream out;
    private boolean blurred;

    public GuiGraphics(PrintStream out) { this.out = out; }

    public PoseStack pose() { return pose; }

    private String at(int x, int y) { return " at (" + pose.screenX(x) + ", " + pose.screenY(y) + ")"; }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    /**
     * The color and dropShadow arguments are ignored here; the game draws the text in that color,
     * with a shadow when asked.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        out.println("text \"" + text + "\"" + at(x, y));
        return x + font.width(text);
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        texture(texture, x, y, width, height);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        texture(texture, x, y, width, height);
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight,
            int textureWidth, int textureHeight) {
        texture(texture, x, y, width, height);
    }

    /**
     * Every blit drops its u, v and texture sizes here, whereas in the game they choose which part
     * of the texture is drawn.
     */
    private void texture(ResourceLocation texture, int x, int y, int width, int height) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        boolean present = GuiGraphics.class.getClassLoader().getResource(path) != null;
        out.println("texture " + texture + at(x, y) + " size " + width + "x" + height + (present ? "" : " MISSING from resources"));
    }

    public void blurBackground() {
        if (blurred) throw new IllegalStateException("Can only blur once per frame");
        blurred = true;
        out.println("background blurred and dimmed");
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        out.println("outline" + at(x, y) + " size " + width + "x" + height);
    }

    /**
     * Does nothing here; in the game it tints whatever is drawn after it.
     */
    public void setColor(float r, float g, float b, float a) { }

    public void renderItem(ItemStack stack, int x, int y) { out.println("item " + stack + at(x, y)); }

    public void renderWidget(String kind, Component label, int x, int y, int width, int height) {
        out.println(kind + " \"" + label.getString() + "\"" + at(x, y) + " size " + width + "x" + height);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        out.println("tooltip \"" + text.getString() + "\"" + at(mouseX, mouseY));
    }
}
