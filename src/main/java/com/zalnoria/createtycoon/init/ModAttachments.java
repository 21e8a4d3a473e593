package com.zalnoria.createtycoon.init;

import com.zalnoria.createtycoon.data.PlayerExchangeData;

import java.util.function.Supplier;

import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {
    public static final DeferredRegister<net.neoforged.neoforge.attachment.AttachmentType<?>> ATTACHMENT_TYPES = 
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "createtycoon");

    /**
     * A serializable attachment is saved with its holder. PlayerExchangeData::new provides the
     * default when no saved data exists.
     */
    public static final Supplier<net.neoforged.neoforge.attachment.AttachmentType<PlayerExchangeData>> PLAYER_EXCHANGE_DATA = 
            ATTACHMENT_TYPES.register("player_exchange_data", 
                    () -> net.neoforged.neoforge.attachment.AttachmentType.serializable(PlayerExchangeData::new).build());

    /**
     * Must be given the mod event bus during construction, or the attachment type is never
     * registered.
     */
    public static void register(net.neoforged.bus.api.IEventBus eventBus) {
        ATTACHMENT_TYPES.register(eventBus);
    }
}
