/*
 * Draws a teller GUI with two coin grids, exchange above and trade below, each showing a preview
 * amount per tier and outlining the menu's selected tier, plus two Transfer buttons. A click on a
 * grid cell updates the menu's selected index locally and sends a TellerActionPacket carrying that
 * index; each button sends a packet with a fixed action and index 0. Rendering and hit-testing
 * share the spacing and click-box constants, but the grid origins and button bounds are repeated
 * as literals in several methods, so a layout change must touch every copy. Text is drawn under a
 * scaled pose, with screen coordinates divided by the scale.
 */
package com.zalnoria.createtycoon.screen;

import com.zalnoria.createtycoon.network.ModNetwork;
import com.zalnoria.createtycoon.network.TellerActionPacket;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class TellerScreen extends AbstractContainerScreen<TellerMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "createtycoon", "textures/gui/teller_ui.png");

    /**
     * Icons are blitted at this size from a 16x16 texture with no scaling, so only its top-left
     * 10x10 region is shown.
     */
    private static final int COIN_SIZE = 10;

    private static final float HEADER_TEXT_SCALE = 0.6f;
    private static final float LIMIT_TEXT_SCALE = 0.65f;
    private static final float AMOUNT_TEXT_SCALE = 0.65f;
    private static final float BUTTON_TEXT_SCALE = 0.7f;

    /**
     * Tier i sits in column i / 3 and row i % 3; tier 4, for example, lands at column 1, row 1,
     * which is 32 right and 13 down from the grid origin.
     */
    private static final int COL_SPACING = 32;
    private static final int ROW_SPACING = 13;

    /**
     * The amount text starts 12 pixels to the right of the icon so the two do not overlap.
     */
    private static final int TEXT_X_OFFSET = 12;
    private static final int TEXT_Y_OFFSET = 1;

    /**
     * The selection outline and the hit box share these sizes; the hit box spans posX-2..posX+28
     * and posY-2..posY+10.
     */
    private static final int CLICK_WIDTH = 28;
    private static final int CLICK_HEIGHT = 10;

    public TellerScreen(TellerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The 256x256 size is what super.init uses to center leftPos and topPos.
        this.imageWidth = 256;
        this.imageHeight = 256;
        // Move the default labels off-screen; the screen draws its own text
        this.inventoryLabelX = 1000;
        this.inventoryLabelY = 1000;
        this.titleLabelX = 1000;
        this.titleLabelY = 1000;
    }

    @Override
    protected void init() {
        super.init();
        // The label is empty because render draws a scaled "Transfer" over it; these bounds are
        // repeated in render and must stay in step.
        this.addRenderableWidget(
                Button.builder(Component.literal(""), b -> {
                    ModNetwork.sendToServer(new TellerActionPacket(2, 0));
                })
                        .bounds(this.leftPos + 180, this.topPos + 56, 42, 14).build()
        );
        this.addRenderableWidget(
                Button.builder(Component.literal(""), b -> {
                    ModNetwork.sendToServer(new TellerActionPacket(3, 0));
                })
                        .bounds(this.leftPos + 180, this.topPos + 127, 42, 14).build()
        );

    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Resets any tint left by earlier rendering so the background texture is drawn in its own
        // colors.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        graphics.blit(TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);

        graphics.pose().pushPose();
        graphics.pose().scale(HEADER_TEXT_SCALE, HEADER_TEXT_SCALE, 1.0f);
        // Scaling the pose also scales positions, so each coordinate is multiplied by 1/scale;
        // leftPos+36 = 136 becomes (int)(136/0.6) = 226, which draws at about 135.6.
        float invHeaderScale = 1.0f / HEADER_TEXT_SCALE;
        graphics.drawString(this.font, "Exchange Selection", (int)((this.leftPos + 36) * invHeaderScale), (int)((this.topPos + 16) * invHeaderScale), 0x404040, false);
        graphics.pose().popPose();

        graphics.pose().pushPose();
        graphics.pose().scale(LIMIT_TEXT_SCALE, LIMIT_TEXT_SCALE, 1.0f);
        float invLimitScale = 1.0f / LIMIT_TEXT_SCALE;
        graphics.drawString(this.font, "Daily Limit: " + menu.getDailyLimitRemaining() + " / " + menu.getDailyLimitMax(), (int)((this.leftPos + 122) * invLimitScale), (int)((this.topPos + 16) * invLimitScale), 0x555555, false);
        graphics.drawString(this.font, "Lifetime Limit: " + menu.getLifetimeLimitRemaining() + " / " + menu.getLifetimeLimitMax(), (int)((this.leftPos + 122) * invLimitScale), (int)((this.topPos + 25) * invLimitScale), 0x555555, false);
        graphics.pose().popPose();


        graphics.pose().pushPose();
        graphics.pose().scale(HEADER_TEXT_SCALE, HEADER_TEXT_SCALE, 1.0f);
        graphics.drawString(this.font, "Trade Selection", (int)((this.leftPos + 36) * invHeaderScale), (int)((this.topPos + 89) * invHeaderScale), 0x404040, false);
        graphics.pose().popPose();

        renderCurrencyGrid(graphics, leftPos + 67, topPos + 34, menu.getExchangePreviewAmounts(), menu.getExchangeSelectedTierIndex());
        renderCurrencyGrid(graphics, leftPos + 67, topPos + 103, menu.getTradePreviewAmounts(), menu.getTradeSelectedTierIndex());
    }

    private void renderButtonText(GuiGraphics graphics, int btnX, int btnY, int btnWidth, int btnHeight, String text) {
        graphics.pose().pushPose();
        graphics.pose().scale(BUTTON_TEXT_SCALE, BUTTON_TEXT_SCALE, 1.0f);
        float invScale = 1.0f / BUTTON_TEXT_SCALE;
        int strWidth = this.font.width(text);


        // Centering uses the scaled text width; a 40-pixel string shrinks to 28, leaving (42 - 28)
        // / 2 = 7 pixels on each side, and 8 is the font's line height.
        int textX = (int) ((btnX + (btnWidth - (strWidth * BUTTON_TEXT_SCALE)) / 2.0f) * invScale);
        int textY = (int) ((btnY + (btnHeight - (8 * BUTTON_TEXT_SCALE)) / 2.0f) * invScale);

        graphics.drawString(this.font, text, textX, textY, 0xFFFFFF, true);
        graphics.pose().popPose();
    }

    private void renderCurrencyGrid(GuiGraphics graphics, int startX, int startY, long[] amounts, int selectedIndex) {
        // amounts must hold at least TIER_NAMES.length entries, otherwise amounts[i] throws.
        for (int i = 0; i < TellerMenu.TIER_NAMES.length; i++) {
            int col = i / 3;
            int row = i % 3;
            int posX = startX + col * COL_SPACING;
            int posY = startY + row * ROW_SPACING;

            // A selectedIndex outside the tier range, such as -1, draws no outline.
            if (i == selectedIndex) {
                graphics.renderOutline(posX - 2, posY - 2, CLICK_WIDTH + 2, CLICK_HEIGHT + 2, 0xFFFF0000);
            }

            // The texture path is built from the tier name on each frame, so every tier needs a
            // matching icon file.
            ResourceLocation iconTex = ResourceLocation.fromNamespaceAndPath("createtycoon", "textures/gui/icons/" + TellerMenu.TIER_NAMES[i] + "_coin_9.png");
            graphics.blit(iconTex, posX, posY, 0.0F, 0.0F, COIN_SIZE, COIN_SIZE, 16, 16);

            graphics.pose().pushPose();
            graphics.pose().scale(AMOUNT_TEXT_SCALE, AMOUNT_TEXT_SCALE, 1.0f);
            float invAmountScale = 1.0f / AMOUNT_TEXT_SCALE;
            String amountText = formatAmount(amounts[i]);

            graphics.drawString(this.font, amountText, (int)((posX + TEXT_X_OFFSET) * invAmountScale), (int)((posY + TEXT_Y_OFFSET) * invAmountScale), 0xFFFFFF, false);
            graphics.pose().popPose();
        }
    }

    /**
     * Division truncates: 1,500,000 shows as "1M", 2,500 as "2k", and 999 as "999"; negative
     * values fall through and are shown in full.
     */
    private String formatAmount(long amount) {
        if (amount >= 1000000) return (amount / 1000000) + "M";
        if (amount >= 1000) return (amount / 1000) + "k";
        return String.valueOf(amount);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // These origins must match the ones passed to renderCurrencyGrid in renderBg, or clicks
        // would miss the drawn cells.
        int exStartX = this.leftPos + 67;
        int exStartY = this.topPos + 34;
        int clickedExIndex = getClickedGridIndex(mouseX, mouseY, exStartX, exStartY);
        if (clickedExIndex != -1) {
            menu.setExchangeSelectedTierIndex(clickedExIndex);
            // The menu is updated before the packet goes out, so the outline moves at once without
            // waiting for the server.
            ModNetwork.sendToServer(new TellerActionPacket(0, clickedExIndex));
            // Returning true consumes the click, so super.mouseClicked does not see it.
            return true;
        }

        int trStartX = this.leftPos + 67;
        int trStartY = this.topPos + 103;
        int clickedTrIndex = getClickedGridIndex(mouseX, mouseY, trStartX, trStartY);
        if (clickedTrIndex != -1) {
            menu.setTradeSelectedTierIndex(clickedTrIndex);
            ModNetwork.sendToServer(new TellerActionPacket(1, clickedTrIndex));
            return true;
        }

        // Clicks outside both grids go to the superclass, which also dispatches them to the
        // Transfer buttons.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Returns the first tier whose inclusive box holds the point, or -1 if none does; boxes do not
     * overlap, since a row's box ends 11 below its origin and the next row starts 13 below it.
     */
    private int getClickedGridIndex(double mouseX, double mouseY, int startX, int startY) {
        for (int i = 0; i < TellerMenu.TIER_NAMES.length; i++) {
            int col = i / 3;
            int row = i % 3;
            int posX = startX + col * COL_SPACING;
            int posY = startY + row * ROW_SPACING;
            if (mouseX >= posX - 2 && mouseX <= posX + CLICK_WIDTH && mouseY >= posY - 2 && mouseY <= posY + CLICK_HEIGHT) return i;
        }
        return -1;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        // super.render draws the background (renderBg) and the widgets; the Transfer labels and
        // then the tooltips are drawn after it so the buttons do not cover them.
        super.render(graphics, mouseX, mouseY, delta);
        renderButtonText(graphics, leftPos + 180, topPos + 56, 42, 14, "Transfer");
        renderButtonText(graphics, leftPos + 180, topPos + 127, 42, 14, "Transfer");
        this.renderTooltip(graphics, mouseX, mouseY);
    }
}
