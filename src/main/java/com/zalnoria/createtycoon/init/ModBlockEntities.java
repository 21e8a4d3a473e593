/*
 * Declares the bank_be block entity type, which ties BankBlockEntity to the bank block so that
 * block can carry one.
 */
package com.zalnoria.createtycoon.init;

import com.zalnoria.createtycoon.ModBlocks;
import com.zalnoria.createtycoon.block.entity.BankBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "createtycoon");

    /**
     * The supplier runs during registration, after blocks are registered, so ModBlocks.BANK.get()
     * resolves; build(null) means the type has no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BankBlockEntity>> BANK_BE =
            BLOCK_ENTITIES.register("bank_be", () ->
                    BlockEntityType.Builder.of(
                            BankBlockEntity::new,
                            ModBlocks.BANK.get()
                    ).build(null));
}
