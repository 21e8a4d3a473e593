package com.zalnoria.createtycoon.block.entity;

import com.zalnoria.createtycoon.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds the bank's single deposit slot. BankMenu credits whatever lands in it and clears it, so
 * nothing stays in it to be saved.
 */
public class BankBlockEntity extends BlockEntity {
    public final SimpleContainer inventory = new SimpleContainer(1);

    public BankBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BANK_BE.get(), pos, state);
    }

    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(this, player);
    }
}
