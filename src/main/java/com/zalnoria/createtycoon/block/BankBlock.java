/*
 * A block that owns a BankBlockEntity and, when a player uses it with an empty hand, opens the
 * bank menu over that entity on the server; the block position goes into the menu buffer so the
 * client can build its matching menu.
 */
package com.zalnoria.createtycoon.block;

import com.zalnoria.createtycoon.block.entity.BankBlockEntity;
import com.zalnoria.createtycoon.menu.BankMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The bank block. Used by a player on the server, it opens a BankMenu over its block entity and
 * writes its position into the menu buffer for BankMenu's client constructor.
 */
public class BankBlock extends Block implements EntityBlock {
    public BankBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BankBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Only the server opens the menu; if the entity at pos is missing or of another type
        // nothing opens, yet the method still reports success.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof BankBlockEntity bank) {
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (containerId, inventory, playerEntity) -> new BankMenu(containerId, inventory, bank),
                    Component.literal("Bank")
            ), buf -> buf.writeBlockPos(pos));
        }
        // Returned on both sides and also when no menu opened, so the use always counts as
        // handled.
        return InteractionResult.SUCCESS;
    }
}
