// Stand-in for NeoForge's mod loader (stubs/, see README). Finds the @Mod class and the
// @EventBusSubscriber classes on the class path, constructs the mod with its bus, registers each
// subscriber on the bus its listeners belong to, then fires the registry and setup events.
package net.neoforged.fml;

import com.google.common.reflect.ClassPath;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final List<String> HOST_PACKAGES = List.of("net.minecraft.", "net.neoforged.", "com.mojang.");
    /** The coin items of the other mod the code names, registered as if it were loaded. */
    private static final List<String> COIN_TIERS = List.of("copper", "iron", "industrial_iron", "gold", "zinc", "brass", "netherite");
    private static final List<ModContainer> MODS = new ArrayList<>();

    private ModLoader() { }

    public static List<ModContainer> getMods() { return MODS; }

    /** Loads the mod once per process. */
    public static synchronized void load() throws Exception {
        if (!MODS.isEmpty()) return;
        // Vanilla entries register when these classes load.
        List.of(Items.AIR, VillagerProfession.NONE, NeoForgeRegistries.ATTACHMENT_TYPES);
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        for (ClassPath.ClassInfo info : ClassPath.from(loader).getAllClasses()) {
            if (!"file".equals(info.url().getProtocol()) || HOST_PACKAGES.stream().anyMatch(info.getName()::startsWith)) continue;
            classes.add(Class.forName(info.getName(), false, loader));
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null) continue;
            ModContainer container = new ModContainer(mod.value(), BusBuilder.builder().markerType(IModBusEvent.class).build());
            MODS.add(container);
            ModLoadingContext.get().setActiveContainer(container);
            construct(c, container);
            ModLoadingContext.get().setActiveContainer(null);
            System.out.println("Loaded mod " + mod.value());
        }
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            if (subscriber == null) continue;
            boolean modBus = Arrays.stream(c.getDeclaredMethods()).anyMatch(m -> m.isAnnotationPresent(SubscribeEvent.class)
                    && m.getParameterCount() == 1 && IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]));
            (modBus ? container(subscriber.modid()).getEventBus() : NeoForge.EVENT_BUS).register(c);
        }
        for (Registry<?> registry : BuiltInRegistries.ALL) {
            if (registry == BuiltInRegistries.ITEM) {
                for (String tier : COIN_TIERS) {
                    BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("createdeco", tier + "_coin"), new Item(new Item.Properties()));
                }
            }
            postModEvent(new RegisterEvent(registry));
        }
        postModEvent(new FMLCommonSetupEvent());
        postModEvent(new RegisterPayloadHandlersEvent());
        // Posted on every run here, though NeoForge fires it only on the client.
        postModEvent(new RegisterMenuScreensEvent());
        // Only the three tabs in ALL get this event, once and at load; NeoForge fires it for each
        // tab whenever that tab's contents are built.
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = postModEvent(new BuildCreativeModeTabContentsEvent(tab));
            if (!event.getAccepted().isEmpty()) System.out.println("Creative tab " + tab.location() + " gets " + event.getAccepted());
        }
    }

    /** A data run: GatherDataEvent with server data included, then the providers the mod added. */
    public static void runDataGen(Path outputDir) throws IOException {
        DataGenerator generator = new DataGenerator(new PackOutput(outputDir));
        postModEvent(new GatherDataEvent(generator, CompletableFuture.completedFuture(HolderLookup.Provider.EMPTY), new ExistingFileHelper(), true));
        generator.run();
    }

    public static <T extends Event> T postModEvent(T event) {
        MODS.forEach(mod -> mod.getEventBus().post(event));
        return event;
    }

    private static ModContainer container(String modId) {
        return MODS.stream().filter(m -> m.getModId().equals(modId)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No mod " + modId + " for its event subscriber"));
    }

    private static void construct(Class<?> modClass, ModContainer container) throws Exception {
        Constructor<?> constructor = modClass.getConstructors()[0];
        // Dist is always CLIENT here and any other parameter type gets null; NeoForge fails on
        // parameter types it cannot supply.
        Object[] args = Arrays.stream(constructor.getParameterTypes()).map(t -> t == IEventBus.class ? container.getEventBus()
                : t == ModContainer.class ? container : t == Dist.class ? Dist.CLIENT : null).toArray();
        constructor.newInstance(args);
    }
}
