/*
 * Replaces the wandering trader's whole trade pool with coin trades each time its trade lists are
 * gathered. Generic trades take raw materials and pay createdeco coins through CustomCoinTrade.
 * Rare trades take coins and give items through CustomItemTrade. Both look up the coin item by
 * name with getModItem each time an offer is built.
 */
package com.zalnoria.createtycoon;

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
import net.neoforged.neoforge.event.village.WandererTradesEvent;

@EventBusSubscriber(modid = "createtycoon")
public class ModTradeEvents {

    private static final String DECO = "createdeco";
    private static final String COPPER_COIN = "copper_coin";
    private static final String IRON_COIN = "iron_coin";

    // Safe way to get mod items without crashing if the mod isn't loaded
    private static ItemStack getModItem(String namespace, String path, int count) {
        // An air result is treated as a missing coin and replaced with a barrier, so an offer
        // never holds an empty stack.
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(namespace, path));
        return new ItemStack(item != Items.AIR ? item : Items.BARRIER, count);
    }

    @SubscribeEvent
    public static void onWanderingTrades(WandererTradesEvent event) {

        // 1. Clear out the default vanilla Wandering Trader trades
        event.getGenericTrades().clear();
        // Clearing the shared lists also removes any entries that listeners run earlier had added.
        event.getRareTrades().clear();

        // ==========================================
        // GENERIC TRADES (Materials bought for coins)
        // ==========================================

        event.getGenericTrades().add(new CustomCoinTrade(Items.OAK_LOG, 16, DECO, COPPER_COIN, 1, 12));
        // Arguments are input item, input count, coin namespace, coin name, coins paid and uses;
        // the oak log line above pays one copper coin for 16 logs, up to 12 times.
        event.getGenericTrades().add(new CustomCoinTrade(Items.COBBLESTONE, 32, DECO, COPPER_COIN, 1, 12));
        event.getGenericTrades().add(new CustomCoinTrade(Items.COAL, 8, DECO, COPPER_COIN, 2, 8));
        // The only generic trade that pays iron coins: four raw iron for one coin.
        event.getGenericTrades().add(new CustomCoinTrade(Items.RAW_IRON, 4, DECO, IRON_COIN, 1, 8));
        event.getGenericTrades().add(new CustomCoinTrade(Items.WHEAT, 24, DECO, COPPER_COIN, 1, 16));
        event.getGenericTrades().add(new CustomCoinTrade(Items.CLAY_BALL, 16, DECO, COPPER_COIN, 1, 12));

        // ==========================================
        // RARE TRADES (Items sold for coins)
        // ==========================================

        event.getRareTrades().add(new CustomItemTrade(DECO, COPPER_COIN, 2, Items.MOSS_BLOCK, 2, 6));
        // Arguments are coin namespace, coin name, coin price, item, item count and uses; the moss
        // line above costs two copper coins for two moss blocks, six times.
        event.getRareTrades().add(new CustomItemTrade(DECO, COPPER_COIN, 4, Items.GUNPOWDER, 4, 8));
        event.getRareTrades().add(new CustomItemTrade(DECO, IRON_COIN, 1, Items.SLIME_BALL, 2, 8));
        event.getRareTrades().add(new CustomItemTrade(DECO, IRON_COIN, 2, Items.GLOWSTONE_DUST, 4, 10));
        // A saddle costs two iron coins and can be bought three times per offer.
        event.getRareTrades().add(new CustomItemTrade(DECO, IRON_COIN, 2, Items.SADDLE, 1, 3));

        event.getRareTrades().add(new CustomItemTrade(DECO, IRON_COIN, 2, Items.ENDER_PEARL, 1, 5));
        event.getRareTrades().add(new CustomItemTrade(DECO, IRON_COIN, 1, Items.NAUTILUS_SHELL, 1, 2));
    }

    // --- CUSTOM TRADE CLASS: MATERIAL FOR COINS ---
    private static class CustomCoinTrade implements VillagerTrades.ItemListing {
        private final Item inputItem;
        private final int inputCount;
        private final String coinModId;
        private final String coinName;
        private final int coinRewardCount;
        private final int maxUses;

        public CustomCoinTrade(Item inputItem, int inputCount, String coinModId, String coinName, int coinRewardCount, int maxUses) {
            this.inputItem = inputItem;
            this.inputCount = inputCount;
            this.coinModId = coinModId;
            this.coinName = coinName;
            this.coinRewardCount = coinRewardCount;
            this.maxUses = maxUses;
        }

        @Override
        public MerchantOffer getOffer(Entity entity, RandomSource random) {
            // Player gives raw materials -> Gets Coins back
            ItemCost cost = new ItemCost(inputItem, inputCount);
            // The coin is looked up when the offer is built, not when the trade was added to the
            // list.
            ItemStack result = getModItem(coinModId, coinName, coinRewardCount);

            // maxUses, villagerExperience (1), priceMultiplier (0.05)
            return new MerchantOffer(cost, result, maxUses, 1, 0.05f);
        }
    }

    // --- CUSTOM TRADE CLASS: COINS FOR ITEMS ---
    private static class CustomItemTrade implements VillagerTrades.ItemListing {
        private final String coinModId;
        private final String coinName;
        private final int coinCostCount;
        private final Item rewardItem;
        private final int rewardCount;
        private final int maxUses;

        public CustomItemTrade(String coinModId, String coinName, int coinCostCount, Item rewardItem, int rewardCount, int maxUses) {
            this.coinModId = coinModId;
            this.coinName = coinName;
            this.coinCostCount = coinCostCount;
            this.rewardItem = rewardItem;
            this.rewardCount = rewardCount;
            this.maxUses = maxUses;
        }

        @Override
        public MerchantOffer getOffer(Entity entity, RandomSource random) {
            // Player gives Coins -> Gets Item back
            ItemCost cost = new ItemCost(getModItem(coinModId, coinName, coinCostCount).getItem(), coinCostCount);
            ItemStack result = new ItemStack(rewardItem, rewardCount);

            // maxUses, villagerExperience (1), priceMultiplier (0.05)
            return new MerchantOffer(cost, result, maxUses, 1, 0.05f);
        }
    }
}
