/*
 * Prices coins and input items in copper units, each tier being worth 9 times the one below it.
 * calculateInputCopperValue finds a tier from the item's registry path and multiplies by a
 * category factor taken from the config string, while getCoinCountFromValue turns a copper total
 * back into a coin count.
 */
package com.zalnoria.createtycoon.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class CurrencyExchangeHelper {
    /**
     * Each value is 9 to the power of the tier's position in TIER_NAMES.
     */
    public static final Map<String, Integer> COIN_VALUES = new HashMap<>();

    static {
        COIN_VALUES.put("copper", 1);
        COIN_VALUES.put("iron", 9);
        COIN_VALUES.put("industrial_iron", 81);
        COIN_VALUES.put("gold", 729);
        COIN_VALUES.put("zinc", 6561);
        COIN_VALUES.put("brass", 59049);
        COIN_VALUES.put("netherite", 531441);
    }


    public static final String[] TIER_NAMES = {
            "copper", "iron", "industrial_iron", "gold", "zinc", "brass", "netherite"
    };

    /**
     * The division truncates, so 100 copper gives 11 iron and drops the remaining 1; an unknown
     * type counts as value 1.
     */
    public static long getCoinCountFromValue(String coinType, long totalCopperValue) {
        int coinValue = COIN_VALUES.getOrDefault(coinType, 1);
        return totalCopperValue / coinValue;
    }

    public static long calculateInputCopperValue(String tierConfig, ItemStack stack) {
        int count = stack.getCount();
        // Diamonds are checked first and are worth a fixed 81 each, whatever the config says.
        if (stack.is(Items.DIAMOND)) return count * 81;

        String path = stack.getItem().builtInRegistryHolder().key().location().getPath();
        // A path that contains no tier name is priced as copper.
        String matchedTier = "copper";
        int matchedLength = 0;
        // Take the longest matching tier so "industrial_iron" is not read as "iron"
        for (String tier : TIER_NAMES) {
            if (path.contains(tier) && tier.length() > matchedLength) {
                matchedTier = tier;
                matchedLength = tier.length();
            }
        }

        int tierBaseValue = COIN_VALUES.getOrDefault(matchedTier, 1);

        int categoryMultiplier;
        // Matching ignores case, so "Ingots" works; any unknown config falls back to 1, the same
        // as nuggets.
        switch(tierConfig.toLowerCase()) {
            case "nuggets": categoryMultiplier = 1; break;
            case "ingots": categoryMultiplier = 9; break;
            case "blocks": categoryMultiplier = 81; break;
            default: categoryMultiplier = 1; break;
        }

        // 3 gold ingots give 3 * 729 * 9 = 19683. Summed in long: 64 netherite blocks pass the int range.
        return (long) count * tierBaseValue * categoryMultiplier;
    }
}
