// Stand-in for Minecraft's integrated server (stubs/, see README). start() loads the SERVER
// configs, registers commands and builds the trade tables; tick() fires the tick event, syncs open
// menus and runs queued tasks.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Path worldDir;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);
    private final GameProfileCache profileCache;
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /** The host's one villager, unemployed until a job site is placed. */
    public final Villager villager;
    public final Map<ResourceLocation, Map<Integer, List<VillagerTrades.ItemListing>>> villagerTrades = new LinkedHashMap<>();
    public final List<VillagerTrades.ItemListing> wandererGenericTrades = new ArrayList<>();
    public final List<VillagerTrades.ItemListing> wandererRareTrades = new ArrayList<>();

    private MinecraftServer(Path worldDir) throws IOException {
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this, worldDir.resolve("data"));
        this.profileCache = new GameProfileCache(worldDir.resolve("usercache.dat"));
        this.villager = new Villager(overworld);
    }

    public static MinecraftServer start(Path worldDir) throws IOException {
        MinecraftServer server = new MinecraftServer(worldDir);
        ServerLifecycleHooks.setCurrentServer(server);
        for (ModContainer mod : ModLoader.getMods()) {
            for (ModConfig config : mod.getConfigs()) {
                if (config.getType() != ModConfig.Type.SERVER) continue;
                config.getSpec().load(worldDir.resolve("serverconfig").resolve(config.getFileName()));
                mod.getEventBus().post(new ModConfigEvent.Loading(config));
            }
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        for (Map.Entry<ResourceLocation, VillagerProfession> profession : BuiltInRegistries.VILLAGER_PROFESSION.entrySet()) {
            Map<Integer, List<VillagerTrades.ItemListing>> levels = new LinkedHashMap<>();
            for (int level = 1; level <= 5; level++) levels.put(level, new ArrayList<>());
            NeoForge.EVENT_BUS.post(new VillagerTradesEvent(levels, profession.getValue()));
            server.villagerTrades.put(profession.getKey(), levels);
        }
        // The vanilla wanderer sells for emeralds.
        server.wandererGenericTrades.add((trader, random) -> new MerchantOffer(new ItemCost(Items.EMERALD, 1), new ItemStack(Items.CLAY_BALL, 4), 5, 1, 0.05f));
        // One generic trade (above) and one rare trade seed the wanderer lists, where the game's
        // wandering trader has many of each, so WandererTradesEvent listeners see only these two.
        server.wandererRareTrades.add((trader, random) -> new MerchantOffer(new ItemCost(Items.EMERALD, 5), new ItemStack(Items.NAUTILUS_SHELL), 5, 1, 0.05f));
        NeoForge.EVENT_BUS.post(new WandererTradesEvent(server.wandererGenericTrades, server.wandererRareTrades));
        System.out.println("Server started on world " + worldDir);
        return server;
    }

    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public GameProfileCache getProfileCache() { return profileCache; }

    public void execute(Runnable task) { tasks.add(task); }

    public void runCommand(ServerPlayer player, String command) {
        Commands.performCommand(dispatcher, new CommandSourceStack(this, player), command);
    }

    /**
     * Only ServerTickEvent.Post is posted and no level is ticked, unlike the game's server tick,
     * which also posts ServerTickEvent.Pre.
     */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        broadcastMenus();
        runTasks();
    }

    /** What a few ticks do after a console line, without the tick event: run tasks and sync menus until nothing is left. */
    public void settle() {
        do {
            runTasks();
            broadcastMenus();
        } while (!tasks.isEmpty());
        broadcastMenus();
    }

    private void runTasks() {
        while (!tasks.isEmpty()) tasks.poll().run();
    }

    private void broadcastMenus() {
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            if (player.containerMenu != null) player.containerMenu.broadcastChanges();
        }
    }

    private Path playerFile(ServerPlayer player) { return worldDir.resolve("playerdata").resolve(player.getUUID() + ".dat"); }

    public void loadPlayer(ServerPlayer player) throws IOException {
        Path file = playerFile(player);
        // Only attachments are read back here, and savePlayer writes only attachments, where the
        // game's player file also holds position, inventory and the rest of the player's data.
        if (Files.exists(file)) player.deserializeAttachments(HolderLookup.Provider.EMPTY, NbtIo.read(file));
    }

    public void savePlayer(ServerPlayer player) {
        try {
            NbtIo.write(player.serializeAttachments(HolderLookup.Provider.EMPTY), playerFile(player));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() throws IOException {
        overworld.getDataStorage().save();
        playerList.getPlayers().forEach(this::savePlayer);
        profileCache.save();
        System.out.println("Saved the world");
    }

    public void stop() throws IOException {
        save();
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setScreen(null);
        minecraft.player = null;
        minecraft.level = null;
        ServerLifecycleHooks.setCurrentServer(null);
        System.out.println("Server stopped");
    }
}
