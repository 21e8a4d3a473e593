// Stand-in for Minecraft's AbstractWidget (stubs/, see README): a clickable box that shows its
// tooltip while the mouse is over it.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x, y;
    protected final int width, height;
    private final Component message;
    protected boolean isHovered;
    public boolean active = true;
    public boolean visible = true;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public Component getMessage() { return message; }
    public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }

    public final void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        isHovered = isMouseOver(mouseX, mouseY);
        renderWidget(graphics, mouseX, mouseY, partialTick);
        if (isHovered && tooltip != null) graphics.renderTooltip(Minecraft.getInstance().font, tooltip.getMessage(), mouseX, mouseY);
    }

    protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * The button argument is ignored here, unlike the game's widget, which answers only buttons
     * its isValidClickButton accepts (the left one by default) and plays a click sound first.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!active || !visible || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) { }
}
