package com.zalnoria.createtycoon;

import com.zalnoria.createtycoon.block.BankBlock;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's blocks, each registered with a block item of the same name.
 */
public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, CreateTycoon.MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, CreateTycoon.MODID);

    /** Opens the bank menu when used; carries the bank block entity. */
    public static final DeferredHolder<Block, BankBlock> BANK = registerBlock("bank",
            () -> new BankBlock(BlockBehaviour.Properties.of()));

    /** Its block states are the teller's point of interest (ModVillagers.TELLER_POI). */
    public static final DeferredHolder<Block, Block> TELLER_VAULT = registerBlock("teller_vault",
            () -> new Block(BlockBehaviour.Properties.of()));

    private static <T extends Block> DeferredHolder<Block, T> registerBlock(String name, Supplier<T> block) {
        DeferredHolder<Block, T> holder = BLOCKS.register(name, block);
        ITEMS.register(name, () -> new BlockItem(holder.get(), new Item.Properties()));
        return holder;
    }

    /**
     * Blocks register before items, so each block item finds its block.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
        ITEMS.register(eventBus);
    }
}
