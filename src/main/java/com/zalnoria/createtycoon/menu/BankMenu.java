/*
 * Gives a bank block a one-slot deposit menu plus the player's inventory, and turns coins placed
 * in that slot into banked balance. Placing a stack fires the slot's setChanged, which calls
 * slotsChanged. On the server, slotsChanged credits the stack count to the player's BankData
 * balance for that coin id, clears the slot and queues a client sync. The client builds the menu
 * from a block position read off the buffer, so both sides get the same slot layout.
 */
package com.zalnoria.createtycoon.menu;

import com.zalnoria.createtycoon.block.entity.BankBlockEntity;
import com.zalnoria.createtycoon.data.BankData;
import com.zalnoria.createtycoon.init.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BankMenu extends AbstractContainerMenu {
    private final BankBlockEntity blockEntity;
    private final Player player;

    /**
     * Slots are numbered in the order they are added: index 0 is the deposit slot, 1 to 27 are the
     * main inventory and 28 to 36 are the hotbar.
     */
    public BankMenu(int id, Inventory inv, BankBlockEntity be) {
        super(ModMenuTypes.BANK_MENU.get(), id);
        this.blockEntity = be;
        this.player = inv.player;

        be.inventory.startOpen(this.player);

        this.addSlot(new Slot(be.inventory, 0, 185, 111) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Only ids that start with createdeco: and contain coin may be placed, which keeps
                // other items out of the deposit path.
                String id = stack.getItem().builtInRegistryHolder().key().location().toString();
                return id.startsWith("createdeco:") && id.contains("coin");
            }

            @Override
            public void setChanged() {
                super.setChanged();
                // Deposit the coin as soon as the slot content changes
                BankMenu.this.slotsChanged(be.inventory);
            }
        });

        int i, j;
        int invY = 168;
        int invX = 47;
        // Main inventory rows use container indices 9 to 35, spaced 18 pixels apart; for example
        // row 1, column 2 is index 20 at x 83, y 186. The hotbar row below them sits at y 226.
        for (i = 0; i < 3; i++)
            for (j = 0; j < 9; j++)
                addSlot(new Slot(inv, j + i * 9 + 9, invX + j * 18, invY + i * 18));
        for (i = 0; i < 9; i++)
            addSlot(new Slot(inv, i, invX + i * 18, invY + 58));

        if (!player.level().isClientSide()) {
            // Get Server Data and sync it to this specific player
            BankData.get(player.level().getServer()).syncToPlayer((ServerPlayer) player);
        }
    }

    // Client-side constructor (when opening the screen)
    public BankMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
        this(id, inv, getBlockEntityFromBuffer(inv, extraData.readBlockPos()));
    }

    private static BankBlockEntity getBlockEntityFromBuffer(Inventory inv, BlockPos pos) {
        BlockEntity be = inv.player.level().getBlockEntity(pos);
        return be instanceof BankBlockEntity bankBE ? bankBE : null;
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);

        // The identity check limits deposits to the bank container, and the side check keeps
        // balances from changing on the client.
        if (container == blockEntity.inventory && !blockEntity.getLevel().isClientSide())
        {
            ItemStack stack = blockEntity.inventory.getItem(0);

            if (!stack.isEmpty())
            {
                String coinId = getCoinIdFromStack(stack);

                if (coinId != null && this.player instanceof ServerPlayer serverPlayer)
                {
                    BankData data = BankData.get(blockEntity.getLevel().getServer());

                    // The whole stack is credited, so 16 coins deposited on a balance of 4 store
                    // 20.
                    int currentBalance = data.getBalance(serverPlayer.getUUID(), coinId);
                    data.setBalance(serverPlayer.getUUID(), coinId, currentBalance + stack.getCount());

                    // Push sync update directly back to client
                    blockEntity.getLevel().getServer().execute(() -> {
                        data.syncToPlayer(serverPlayer);
                    });

                    // Clearing the slot after crediting leaves the coins only as balance, and the
                    // isEmpty check above stops them being credited again.
                    blockEntity.inventory.setItem(0, ItemStack.EMPTY);
                }
            }
        }
    }

    @Override
    public ItemStack quickMoveStack(Player playerIn, int index) { return ItemStack.EMPTY; }

    @Override
    public boolean stillValid(Player playerIn) {
        return blockEntity.stillValid(playerIn);
    }

    /**
     * This check is looser than mayPlace: it only needs coin somewhere in the id, and its null
     * result skips the deposit.
     */
    private String getCoinIdFromStack(ItemStack stack) {
        String id = stack.getItem().builtInRegistryHolder().key().location().toString();
        return id.contains("coin") ? id : null;
    }
}
