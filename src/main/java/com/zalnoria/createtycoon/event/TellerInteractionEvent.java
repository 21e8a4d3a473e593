/*
 * Replaces the normal right-click on villagers whose profession path is teller with the mod's
 * Teller Exchange menu. Everything happens on the server side. The menu is opened, and then the
 * event is cancelled with a success result, so the usual villager interaction does not go ahead.
 */
package com.zalnoria.createtycoon.event;

import com.zalnoria.createtycoon.screen.TellerMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "createtycoon")
public class TellerInteractionEvent {

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getTarget() instanceof Villager villager) {
            // Only the logical server opens the menu; on the client side this handler does
            // nothing.
            if (!event.getLevel().isClientSide()) {
                // Check if villager is a Teller
                ResourceLocation profKey = BuiltInRegistries.VILLAGER_PROFESSION.getKey(villager.getVillagerData().getProfession());
                // Only the path is compared, so a profession called teller in any namespace
                // matches.
                boolean isTeller = profKey != null && profKey.getPath().equals("teller");

                if (isTeller) {
                    Player player = event.getEntity();
                    // The extra-data writer below writes nothing, so the TellerMenu factory
                    // registered in ModMenuTypes receives an empty buffer on the client.
                    if (player instanceof ServerPlayer serverPlayer) {
                        // Open the Teller Menu UI
                        serverPlayer.openMenu(new SimpleMenuProvider(
                                (containerId, inventory, playerEntity) -> new TellerMenu(containerId, inventory, playerEntity),
                                Component.literal("Teller Exchange")
                        ), (buf) -> {
                            // No extra data to write
                        });

                        // Cancelling stops the default villager handling, and the SUCCESS result
                        // reports the interaction as handled.
                        event.setCanceled(true);
                        event.setCancellationResult(InteractionResult.SUCCESS);
                    }
                }
            }
        }
    }
}
