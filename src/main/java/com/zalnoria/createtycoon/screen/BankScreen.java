/*
 * Draws the client bank window: a 256 by 256 background, the player's seven coin balances and
 * total value read from ClientBalanceCache, and three withdraw buttons for each coin. init asks
 * the server for balances with a RequestBalancePacket and builds the buttons. renderLabels reads
 * the cache again on every frame, so the text always shows whatever the cache holds at that
 * moment. Each button sends a WithdrawCoinPacket for its coin and amount, but only if the balance
 * it saw when it was built covered that amount.
 */
package com.zalnoria.createtycoon.screen;

import com.zalnoria.createtycoon.menu.BankMenu;
import com.zalnoria.createtycoon.network.ClientBalanceCache;
import com.zalnoria.createtycoon.network.ModNetwork;
import com.zalnoria.createtycoon.network.RequestBalancePacket;
import com.zalnoria.createtycoon.network.WithdrawCoinPacket;

import java.text.NumberFormat;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class BankScreen extends AbstractContainerScreen<BankMenu> {
    /**
     * renderBg copies a 256 by 256 region from the top-left corner of this texture, matching
     * imageWidth and imageHeight.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("createtycoon", "textures/gui/bank_gui.png");

    public BankScreen(BankMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // imageWidth and imageHeight decide where the parent screen centres leftPos and topPos,
        // and how much area renderBg covers.
        this.imageWidth = 256;
        this.imageHeight = 256;
        // Push vanilla title/inventory labels off-screen since we use custom bank labels
        this.inventoryLabelX = 1000;
        this.inventoryLabelY = 1000;
        this.titleLabelX = 1000;
        this.titleLabelY = 1000;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Drawn after super.render so that the hovered-slot tooltip sits on top of the widgets and
        // labels.
        this.renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Render coin names and balances
        int startX = 85;
        int startY = 32;
        
        // Scale text down to 0.75 so the 7 rows and the total ledger fit
        graphics.pose().pushPose();
        graphics.pose().scale(0.75f, 0.75f, 1.0f);
        float invScale = 1.0f / 0.75f; // 1.3333...
        
        // Both arrays must keep the same order and length, since index i pairs a label with its
        // bank key.
        String[] coinNames = {"Copper", "Iron", "Ind. Iron", "Gold", "Zinc", "Brass", "Netherite"};
        String[] coinKeys = {
            "createdeco:copper_coin", "createdeco:iron_coin", "createdeco:industrial_iron_coin",
            "createdeco:gold_coin", "createdeco:zinc_coin", "createdeco:brass_coin", "createdeco:netherite_coin"
        };
        
        // Draw one row per coin; positions are scaled back to unscaled GUI space
        for (int i = 0; i < coinKeys.length; i++) {
            // A coin missing from the cache shows as 0, for example before any balances have
            // arrived.
            int balance = ClientBalanceCache.balances.getOrDefault(coinKeys[i], 0);
            // Multiplying by invScale before the 0.75 scale cancels it out. Copper's x is (int)(85
            // × 1.333) = 113, which is drawn at 113 × 0.75 = 84.75, close to 85. The int cast can
            // shift a row by up to one scaled pixel. Row i sits at startY + 15i, so netherite (i =
            // 6) lands at y 122.
            graphics.drawString(this.font, coinNames[i] + ": " + balance, (int)(startX * invScale), (int)((startY + i * 15) * invScale), 0xFFFFFF);
        }
        
        // Let's format the large total ledger
        String formattedValue = NumberFormat.getNumberInstance().format(ClientBalanceCache.totalValue);
        String ledgerText = "Total Ledger: ╬ " + formattedValue;
        int textWidth = this.font.width(ledgerText);
        
        // Right-align the total ledger to x = 204
        int ledgerX = (int)(204 * invScale) - textWidth;
        // (32 + 126) × 1.333 casts to 210, which scales back to 157.5. That is below the last coin
        // row at 122.
        int ledgerY = (int)((startY + 126) * invScale); // below the coin rows
        
        // Draw in yellow
        graphics.drawString(this.font, ledgerText, ledgerX, ledgerY, 0xFFFF00);
        
        // Popping restores the unscaled pose, so anything drawn later is not shrunk.
        graphics.pose().popPose();
    }

    @Override
    protected void init() {
        // init runs each time the screen is laid out, including on a window resize, so the balance
        // request and the buttons below are made again every time.
        super.init();
        
        // When opening the bank, query the server for current balances
        ModNetwork.sendToServer(new RequestBalancePacket());
        
        // Add coin-icon withdraw buttons for each row
        // Row coordinates (aligned with 15px row spacing)
        int startX = 85;
        // This is three pixels above the label startY of 32 in renderLabels. The same 15-pixel
        // spacing keeps each button row level with its coin's text.
        int startY = 29;
        
        // The order must match the coin arrays in renderLabels and textureNames here, because
        // index i ties a button row to its label and icon.
        String[] coinKeys = {
            "createdeco:copper_coin",
            "createdeco:iron_coin",
            "createdeco:industrial_iron_coin",
            "createdeco:gold_coin",
            "createdeco:zinc_coin",
            "createdeco:brass_coin",
            "createdeco:netherite_coin"
        };

        String[] textureNames = {
            "copper_coin",
            "iron_coin",
            "industrial_iron_coin",
            "gold_coin",
            "zinc_coin",
            "brass_coin",
            "netherite_coin"
        };
        
        for (int i = 0; i < coinKeys.length; i++) {
            int rowY = startY + i * 15;
            // The buttons sit at x 35, 50 and 65, 15 apart and 14 pixels wide, so they end at 79,
            // just left of the text at 85. Icon names carry the amount as a suffix, so copper's
            // +64 button loads textures/gui/icons/copper_coin_64.png.
            addWithdrawButton(startX - 50, rowY, coinKeys[i], 1, textureNames[i] + "_1");   // +1 button
            addWithdrawButton(startX - 35, rowY, coinKeys[i], 9, textureNames[i] + "_9");   // +9 button
            addWithdrawButton(startX - 20, rowY, coinKeys[i], 64, textureNames[i] + "_64"); // +64 button
        }
    }
    
    private void addWithdrawButton(int x, int y, String coinKey, int amount, String textureName) {
        ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("createtycoon", "textures/gui/icons/" + textureName + ".png");
        // The balance is read only once, when the button is built. hasEnough stays fixed until
        // init runs again, so the button's tint, tooltip and click all reflect the cache at that
        // moment.
        int currentBalance = ClientBalanceCache.balances.getOrDefault(coinKey, 0);
        boolean hasEnough = currentBalance >= amount;
        
        WithdrawButton button = new WithdrawButton(this.leftPos + x, this.topPos + y, texture, hasEnough, b -> {
            // A button without enough balance still takes clicks but sends nothing.
            if (hasEnough) {
                ModNetwork.sendToServer(new WithdrawCoinPacket(coinKey, amount));
            }
        });
        
        button.setTooltip(hasEnough 
            ? Tooltip.create(Component.literal("Withdraw " + amount))
            : Tooltip.create(Component.literal("Insufficient Balance (" + amount + " needed)").withStyle(ChatFormatting.RED)));
        
        this.addRenderableWidget(button);
    }
    
    /**
     * A 14 by 14 button with no text whose face is an icon, drawn grey when the withdraw is not
     * covered.
     */
    private static class WithdrawButton extends Button {
        private final ResourceLocation texture;
        private final boolean hasEnough;
        
        public WithdrawButton(int x, int y, ResourceLocation texture, boolean hasEnough, OnPress onPress) {
            super(x, y, 14, 14, Component.empty(), onPress, DEFAULT_NARRATION);
            this.texture = texture;
            this.hasEnough = hasEnough;
        }
        
        @Override
        public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            super.renderWidget(guiGraphics, mouseX, mouseY, partialTick);
            
            if (!this.hasEnough) {
                // Darken the icon when the balance is insufficient
                guiGraphics.setColor(0.4f, 0.4f, 0.4f, 1.0f); 
            } else {
                guiGraphics.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            }
            
            // Copies the top-left 14 by 14 part of a 16 by 16 icon onto the button's own area,
            // over the vanilla button face drawn by super.
            guiGraphics.blit(texture, getX(), getY(), 0.0f, 0.0f, 14, 14, 16, 16);
            // Resetting the tint keeps the grey from carrying into whatever is drawn after this
            // widget.
            guiGraphics.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }
}
