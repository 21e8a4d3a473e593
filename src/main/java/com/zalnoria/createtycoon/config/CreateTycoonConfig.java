/*
 * Declares the mod's server settings as one config spec split into two named sections, "Teller
 * Exchange Settings" and "Playtime Settings". Static blocks and field initializers run in the
 * order they appear, so each push, define and pop below runs in sequence and decides which section
 * a value lands in. SPEC is built last from the shared builder. The onLoad handler listens on the
 * mod bus for config events and leaves its body empty.
 */
package com.zalnoria.createtycoon.config;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = "createtycoon", bus = EventBusSubscriber.Bus.MOD)
public class CreateTycoonConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    static {
        // Opens the first section, so the three exchange values defined next become its keys.
        BUILDER.push("Teller Exchange Settings");
    }

    public static final ModConfigSpec.ConfigValue<String> EXCHANGE_TIER = BUILDER
            .comment("The tier of item accepted for exchange: nuggets, ingots, blocks, or diamonds")
            .define("exchangeTier", "diamonds");

    public static final ModConfigSpec.IntValue DAILY_EXCHANGE_CAP = BUILDER
            .comment("Maximum number of the exchangeable item a player can trade per real-world day")
            .defineInRange("dailyExchangeCap", 10, 1, 729);

    public static final ModConfigSpec.IntValue LIFETIME_EXCHANGE_CAP = BUILDER
            .comment("Maximum total number of the exchangeable item a player can trade in their lifetime")
            .defineInRange("lifetimeExchangeCap", 729, 1, 100000);

    static {
        BUILDER.pop();
        // Popping first keeps the playtime section a sibling of the exchange section; without it
        // the playtime keys would nest inside the exchange section.
        BUILDER.push("Playtime Settings");
    }

    public static final ModConfigSpec.IntValue WAGE_INTERVAL_TICKS = BUILDER
            .comment(
                    "How often players receive wage payouts, in ticks (20 ticks = 1 second. Default 72000 ticks = 1 hour)")
            .defineInRange("wageIntervalTicks", 72000, 1200, 7200000);

    public static final ModConfigSpec.ConfigValue<String> WAGE_COIN_TYPE = BUILDER
            .comment("The item ID of the coin given as a wage reward (e.g., createdeco:copper_coin)")
            .define("wageCoinType", "createdeco:copper_coin");

    public static final ModConfigSpec.IntValue WAGE_AMOUNT = BUILDER
            .comment("The number of coins given per wage payout")
            .defineInRange("wageAmount", 1, 1, 1000);

    static {
        BUILDER.pop();
    }

    /**
     * Built after the final pop, so that every value defined above is part of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Fires when the config is ready
    }
}
