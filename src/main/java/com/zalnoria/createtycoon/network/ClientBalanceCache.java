/*
 * Holds the client's copy of the player's coin balances and their combined value, in units where a
 * copper coin counts 1. Both are replaced wholesale each time a sync arrives.
 */
package com.zalnoria.createtycoon.network;

import java.util.HashMap;
import java.util.Map;

public class ClientBalanceCache {
    public static Map<String, Integer> balances = new HashMap<>();
    public static long totalValue = 0;

    public static void updateBalances(Map<String, Integer> newBalances) {
        balances = newBalances;
        totalValue = 0;
        for (Map.Entry<String, Integer> entry : balances.entrySet()) {
            // Each count is widened to long before it is multiplied, so 3 iron and 2 copper give
            // 3*9+2 = 29. Unknown ids add 0.
            totalValue += (long) entry.getValue() * getCoinValue(entry.getKey());
        }
    }

    private static int getCoinValue(String coinId) {
        return switch (coinId) {
            case "createdeco:copper_coin" -> 1;
            case "createdeco:iron_coin" -> 9;
            case "createdeco:industrial_iron_coin" -> 81;
            case "createdeco:gold_coin" -> 729;
            case "createdeco:zinc_coin" -> 6561;
            case "createdeco:brass_coin" -> 59049;
            case "createdeco:netherite_coin" -> 531441;
            default -> 0;
        };
    }
}
