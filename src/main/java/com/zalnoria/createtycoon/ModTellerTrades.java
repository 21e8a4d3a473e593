/*
 * Gives villagers of the teller profession an extra level-one trade when villager trade lists are
 * built. The coin item is looked up by registry name in the createdeco namespace. DirectTrade
 * turns fixed counts into a new merchant offer each time one is requested.
 */
package com.zalnoria.createtycoon;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

@EventBusSubscriber(modid = CreateTycoon.MODID)
public class ModTellerTrades {

    private static final String DECO = "createdeco";

    @Nonnull
    private static Item getModItem(@Nonnull String namespace, @Nonnull String path) {
        // Resolves the item by namespace and path; requireNonNull throws at once if the lookup
        // returns null.
        return Objects.requireNonNull(BuiltInRegistries.ITEM.get(
                ResourceLocation.fromNamespaceAndPath(namespace, path)));
    }

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        // The event fires for every profession, so this check limits the new trade to the teller.
        if (event.getType() == ModVillagers.TELLER.get()) {

            Item copperCoin = getModItem(DECO, "copper_coin");

            List<VillagerTrades.ItemListing> level1 = event.getTrades().get(1);

            // One copper coin buys one sheet of paper, and the offer can be used 16 times.
            level1.add(new DirectTrade(copperCoin, 1, Items.PAPER, 1, 16));
        }
    }

    private static class DirectTrade implements VillagerTrades.ItemListing {
        @Nonnull private final Item input;
        private final int inputCount;
        @Nonnull private final Item output;
        private final int outputCount;
        private final int maxUses;

        public DirectTrade(Item input, int inputCount, Item output, int outputCount, int maxUses) {
            this.input = Objects.requireNonNull(input);
            this.inputCount = inputCount;
            this.output = Objects.requireNonNull(output);
            this.outputCount = outputCount;
            this.maxUses = maxUses;
        }

        /**
         * Builds a new offer from the same fixed counts on every call and ignores the entity and
         * the random source.
         */
        @Override
        public MerchantOffer getOffer(@Nonnull Entity entity, @Nonnull RandomSource random) {
            // A multiplier of zero means demand never changes this price.
            return new MerchantOffer(
                    new ItemCost(input, inputCount),
                    new ItemStack(output, outputCount),
                    maxUses,
                    2,   // Villager XP gain
                    0.0f // Price multiplier
            );
        }
    }
}
