/*
 * Bootstraps the mod: the constructor attaches each deferred registry and the server config to the
 * mod event bus and puts two static handler classes on the game bus, while nested classes marked
 * EventBusSubscriber are registered by the loader. When a client joins, it sends the required
 * version string to the server in a VersionCheckPayload, and a server login handler logs that same
 * target version. Other handlers bind the bank and teller menus to their screens, register network
 * payloads and commands, add two blocks to the functional blocks tab, and queue block tag
 * generation.
 */
package com.zalnoria.createtycoon;

import com.zalnoria.createtycoon.config.CreateTycoonConfig;
import com.zalnoria.createtycoon.datagen.ModBlockTagProvider;
import com.zalnoria.createtycoon.event.TellerInteractionEvent;
import com.zalnoria.createtycoon.init.ModAttachments;
import com.zalnoria.createtycoon.init.ModBlockEntities;
import com.zalnoria.createtycoon.init.ModMenuTypes;
import com.zalnoria.createtycoon.network.ModNetwork;
import com.zalnoria.createtycoon.network.VersionCheckPayload;
import com.zalnoria.createtycoon.screen.BankScreen;
import com.zalnoria.createtycoon.screen.TellerScreen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(CreateTycoon.MODID)
public class CreateTycoon {
    public static final String MODID = "createtycoon";
    public static final Logger LOGGER = LogManager.getLogger();
    /**
     * The client sends this constant on join and the server prints it on login, so changing it
     * changes both.
     */
    public static final String REQUIRED_MOD_VERSION = "1.0.6";

    /**
     * The deferred registers hooked here only create their entries when the mod bus later fires
     * registry events, so they have to be attached here, before those events run.
     */
    public CreateTycoon(IEventBus modEventBus) {
        LOGGER.info("=========================================");
        LOGGER.info("   INITIALIZING CREATE: TYCOON (by exampledev)   ");
        LOGGER.info("=========================================");

        // Register everything
        ModVillagers.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModMenuTypes.MENUS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModAttachments.register(modEventBus);

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(CreateTycoon::gatherData);
        // A SERVER config is loaded per world on the server rather than from one client-wide file.
        ModLoadingContext.get().getActiveContainer().registerConfig(ModConfig.Type.SERVER, CreateTycoonConfig.SPEC);

        // Game bus listeners for commands and login checks
        NeoForge.EVENT_BUS.register(ServerModEvents.class);
        // Registering a class rather than an instance binds only its static SubscribeEvent
        // methods; these classes carry no EventBusSubscriber annotation, so they are hooked up by
        // hand.
        NeoForge.EVENT_BUS.register(VersionCheckEvent.class);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Any common setup goes here
    }

    public static class VersionCheckEvent {
        @SubscribeEvent
        public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
            String playerName = event.getEntity().getName().getString();
            LOGGER.info("[CreateTycoon] Verifying connection sync for player: {} (Target Version: {})", playerName, REQUIRED_MOD_VERSION);
        }
    }

    @EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onRegisterScreens(RegisterMenuScreensEvent event) {
            event.register(ModMenuTypes.BANK_MENU.get(), (menu, inventory, title) -> new BankScreen(menu, inventory, title));
            event.register(ModMenuTypes.TELLER_MENU.get(), (menu, inventory, title) -> new TellerScreen(menu, inventory, title));
        }
    }

    public static class ServerModEvents {
        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {
            System.out.println("DEBUG: RegisterCommandsEvent is FIRED!");
            ModCommands.register(event);

            NeoForge.EVENT_BUS.register(ServerModEvents.class);
            NeoForge.EVENT_BUS.register(TellerInteractionEvent.class);
        }
    }

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput packOutput = generator.getPackOutput();
        ExistingFileHelper existingFileHelper = event.getExistingFileHelper();
        CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();

        generator.addProvider(
                event.includeServer(),
                new ModBlockTagProvider(packOutput, lookupProvider, existingFileHelper));
    }

    @EventBusSubscriber(modid = MODID)
    public static class NetworkEvents {
        @SubscribeEvent
        public static void onRegisterPayloadHandlers(RegisterPayloadHandlersEvent event) {
            ModNetwork.register(event);
        }
    }

    @EventBusSubscriber(modid = MODID)
    public static class CreativeTabEvents {
        @SubscribeEvent
        public static void addCreative(BuildCreativeModeTabContentsEvent event) {
            // Both blocks go into the vanilla functional blocks tab and no other tab.
            if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
                event.accept(ModBlocks.BANK.get());
                event.accept(ModBlocks.TELLER_VAULT.get());
            }
        }
    }

    @EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientConnectionEvents {
        @SubscribeEvent
        public static void onClientJoin(ClientPlayerNetworkEvent.LoggingIn event) {
            // Fired by the client itself when it logs in; getPlayer() is the local player.
            if (event.getPlayer().level().isClientSide()) {
                // The server receives the REQUIRED_MOD_VERSION this client build carries, not a
                // value read at runtime.
                PacketDistributor.sendToServer(new VersionCheckPayload(REQUIRED_MOD_VERSION));
            }
        }
    }
}
