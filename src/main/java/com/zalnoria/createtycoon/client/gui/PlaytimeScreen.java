/*
 * Shows a panel that does not pause the game, with the player's playtime stats and two
 * leaderboards, all held as values fixed at construction. init places a centered Close button.
 * render first lets super.render draw the backdrop, the panel texture (through renderBackground)
 * and the button, then writes the stats column and the two leaderboard columns on top, at fixed
 * offsets from the panel's top-left corner. formatTicks and formatShortTicks turn tick counts into
 * text at 20 ticks per second, and leaderboard lines that are too wide are squeezed horizontally
 * to fit their column.
 */
package com.zalnoria.createtycoon.client.gui;

import com.zalnoria.createtycoon.network.OpenPlaytimePacket;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class PlaytimeScreen extends Screen {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("createtycoon", "textures/gui/playtime_ui.png");
    /**
     * Panel size in pixels; the blit uses the same numbers for texture size and draw size, so the
     * image maps one to one, and every position below is an offset from the centered panel corner.
     */
    private static final int IMAGE_WIDTH = 400;
    private static final int IMAGE_HEIGHT = 285;

    private final long activeTicks;
    private final long weeklyTicks;
    private final long totalRewards;
    private final List<OpenPlaytimePacket.LeaderboardEntry> weeklyLeaderboard;
    private final List<OpenPlaytimePacket.LeaderboardEntry> allTimeLeaderboard;

    public PlaytimeScreen(long activeTicks, long weeklyTicks, long totalRewards,
                          List<OpenPlaytimePacket.LeaderboardEntry> weeklyLeaderboard,
                          List<OpenPlaytimePacket.LeaderboardEntry> allTimeLeaderboard) {
        super(Component.literal("Playtime & Rewards"));
        this.activeTicks = activeTicks;
        this.weeklyTicks = weeklyTicks;
        this.totalRewards = totalRewards;
        this.weeklyLeaderboard = weeklyLeaderboard;
        this.allTimeLeaderboard = allTimeLeaderboard;
    }

    @Override
    protected void init() {
        super.init();
        // Centering, e.g. a 854-wide window gives startX = (854 - 400) / 2 = 227; the 100-wide
        // button then starts at startX + 150, so it sits centered, 30 pixels above the panel's
        // bottom edge.
        int startX = (this.width - IMAGE_WIDTH) / 2;
        int startY = (this.height - IMAGE_HEIGHT) / 2;

        this.addRenderableWidget(Button.builder(Component.literal("Close"), button -> this.onClose())
                .bounds(startX + (IMAGE_WIDTH / 2) - 50, startY + IMAGE_HEIGHT - 30, 100, 20)
                .build());
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // super.render calls this first, so the panel is drawn over the dimmed, blurred backdrop.
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(TEXTURE, (this.width - IMAGE_WIDTH) / 2, (this.height - IMAGE_HEIGHT) / 2, 0.0F, 0.0F, IMAGE_WIDTH, IMAGE_HEIGHT, IMAGE_WIDTH, IMAGE_HEIGHT);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int startX = (this.width - IMAGE_WIDTH) / 2;
        int startY = (this.height - IMAGE_HEIGHT) / 2;

        // Render Background (through renderBackground) and the Close button. The labels below are
        // drawn after super.render, so nothing it draws covers them.
        super.render(graphics, mouseX, mouseY, partialTick);

        // Render Player Info (Left Panel)
        renderPlayerInfo(graphics, startX + 33, startY + 46);

        // Render Leaderboards (Middle & Right Panels)
        renderLeaderboard(graphics, startX + 145, startY + 46, "This Week", weeklyLeaderboard);
        renderLeaderboard(graphics, startX + 274, startY + 46, "All-Time", allTimeLeaderboard);
    }

    private void renderPlayerInfo(GuiGraphics graphics, int x, int y) {
        graphics.drawString(this.font, "My Stats", x, y, 0xFFFFFF, false);
        
        // Render player head
        if (this.minecraft != null && this.minecraft.player != null) {
            // Copies the 8x8 face region at (8, 8) of the 64x64 skin, scaled up to 24x24, then the
            // hat overlay region at (40, 8) into the same spot, so the overlay is drawn on top of
            // the face.
            graphics.blit(this.minecraft.player.getSkin().texture(), x, y + 12, 24, 24, 8.0F, 8.0F, 8, 8, 64, 64);
            graphics.blit(this.minecraft.player.getSkin().texture(), x, y + 12, 24, 24, 40.0F, 8.0F, 8, 8, 64, 64);
        }

        String activeFormatted = formatTicks(activeTicks);
        String weeklyFormatted = formatTicks(weeklyTicks);

        graphics.drawString(this.font, "Active:", x, y + 42, 0xCCCCCC, false);
        graphics.drawString(this.font, activeFormatted, x, y + 52, 0xFFD700, false);

        graphics.drawString(this.font, "Weekly:", x, y + 67, 0xCCCCCC, false);
        graphics.drawString(this.font, weeklyFormatted, x, y + 77, 0xFFD700, false);

        graphics.drawString(this.font, "Rewards Earned:", x, y + 92, 0xCCCCCC, false);
        // The reward count is printed as the raw number, with no grouping or unit conversion.
        graphics.drawString(this.font, totalRewards + " Coins", x, y + 102, 0x55FF55, false);
    }

    private void renderLeaderboard(GuiGraphics graphics, int x, int y, String title, List<OpenPlaytimePacket.LeaderboardEntry> list) {
        graphics.drawString(this.font, title, x, y, 0xFFD700, false);
        int currentY = y + 12;
        int rank = 1;
        // The columns start 129 pixels apart (145 and 274), so capping each line at 115 keeps
        // neighbouring columns from overlapping; every entry gets its own 10-pixel row, and an
        // empty list draws only the title.
        int maxColumnWidth = 115;
        for (OpenPlaytimePacket.LeaderboardEntry entry : list) {
            String line = rank + ". " + entry.name() + " (" + formatShortTicks(entry.ticks()) + ")";
            drawScaledString(graphics, line, x, currentY, maxColumnWidth, 0xFFFFFF);
            currentY += 10;
            rank++;
        }
    }

    private void drawScaledString(GuiGraphics graphics, String text, int x, int y, int maxWidth, int color) {
        int stringWidth = this.font.width(text);
        if (stringWidth <= maxWidth) {
            graphics.drawString(this.font, text, x, y, color, false);
        } else {
            // Squeeze the text horizontally so it fits the column
            float scale = (float) maxWidth / stringWidth;
            graphics.pose().pushPose();
            graphics.pose().translate(x, y, 0);
            graphics.pose().scale(scale, 1.0f, 1.0f);
            graphics.drawString(this.font, text, 0, 0, color, false);
            graphics.pose().popPose();
        }
    }

    private String formatTicks(long ticks) {
        // Integer division truncates at each step, e.g. 14,400,000 ticks = 720,000 s = 200 h = 8 d
        // = 1 w, giving "1w 1d 8h"; minutes appear only for totals under one day.
        long totalSeconds = ticks / 20;
        long hours = totalSeconds / 3600;
        long days = hours / 24;
        long weeks = days / 7;

        if (weeks > 0) return weeks + "w " + (days % 7) + "d " + (hours % 24) + "h";
        if (days > 0) return days + "d " + (hours % 24) + "h";
        return hours + "h " + (totalSeconds % 3600) / 60 + "m";
    }

    private String formatShortTicks(long ticks) {
        // Whole hours only, truncated, so 71,999 ticks (just under an hour) shows as "0h".
        long hours = (ticks / 20) / 3600;
        return hours + "h";
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a singleplayer world running while the screen is open.
        return false;
    }
}
