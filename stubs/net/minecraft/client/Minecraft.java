// Stand-in for Minecraft's client (stubs/, see README): the local player, its level and the open
// screen, on a 640x360 window. Nothing is drawn to a window; see GuiGraphics.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public LocalPlayer player;
    public Level level;
    public Screen screen;

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(Screen newScreen) {
        if (screen != null) {
            screen.removed();
            System.out.println("Screen closed: " + screen.getClass().getSimpleName());
        }
        screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, WIDTH, HEIGHT);
            System.out.println("Screen opened: " + newScreen.getClass().getSimpleName());
        }
    }
}
