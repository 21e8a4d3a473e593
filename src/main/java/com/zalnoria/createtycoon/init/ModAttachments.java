/*
 * Registers a player_exchange_data attachment type under createtycoon through a deferred register.
 * register must be given the mod event bus for the entry to be created.
 */
package com.zalnoria.createtycoon.init;

import com.zalnoria.createtycoon.data.PlayerExchangeData;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = 
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "createtycoon");

    /**
     * Built as serializable, so the value is saved with its holder; each holder gets its own
     * PlayerExchangeData from the constructor as its default.
     */
    public static final Supplier<AttachmentType<PlayerExchangeData>> PLAYER_EXCHANGE_DATA = 
            ATTACHMENT_TYPES.register("player_exchange_data", 
                    () -> AttachmentType.serializable(PlayerExchangeData::new).build());

    public static void register(IEventBus eventBus) {
        ATTACHMENT_TYPES.register(eventBus);
    }
}
