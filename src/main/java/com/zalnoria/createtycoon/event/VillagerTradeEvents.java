/*
 * Listens for villager trade lists being built and picks out the teller profession by its
 * createtycoon id. For that profession it reads the level 1 trade list but changes nothing, so
 * teller trades stay as they are.
 */
package com.zalnoria.createtycoon.event;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

@EventBusSubscriber(modid = "createtycoon")
public class VillagerTradeEvents {

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        ResourceLocation tellerProfession = ResourceLocation.fromNamespaceAndPath("createtycoon", "teller");

        // The profession is looked up in the registry by id and compared with the event's
        // profession type.
        if (event.getType().equals(BuiltInRegistries.VILLAGER_PROFESSION.get(tellerProfession))) {
            // Level 1 trades are fetched but currently left unchanged
            List<VillagerTrades.ItemListing> level1Trades = event.getTrades().get(1);
        }
    }
}
