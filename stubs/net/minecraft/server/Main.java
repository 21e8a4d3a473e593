// The host stand-in's launcher (stubs/, see README): loads the mod, starts the integrated server
// on a world folder and plays console lines from standard input (see README for the lines).
// `--datagen DIR` runs data generation into DIR instead.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class Main {
    private Main() { }

    public static void main(String[] args) throws Exception {
        Path world = Path.of("run/world");
        Path datagen = null;
        // Arguments are read as flag and value pairs; other flags and a last unpaired word are
        // passed over. The game's server Main parses options with joptsimple, and its data
        // generator is net.minecraft.data.Main.
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--world")) world = Path.of(args[i + 1]);
            else if (args[i].equals("--datagen")) datagen = Path.of(args[i + 1]);
        }
        ModLoader.load();
        if (datagen != null) {
            ModLoader.runDataGen(datagen);
            return;
        }
        MinecraftServer server = MinecraftServer.start(world);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!handle(server, line)) return;
        }
        handle(server, "stop");
    }

    /** Runs one console line; false once the server has stopped. */
    public static boolean handle(MinecraftServer server, String line) throws Exception {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) return true;
        System.out.println("> " + line);
        String[] w = line.split("\\s+");
        // Only lines starting with "/" or with a player name and "/" reach the command system; the
        // game's server console runs every line as a command, dropping a leading slash if present.
        if (line.startsWith("/")) {
            server.runCommand(null, line.substring(1));
        } else if (w.length > 1 && w[1].startsWith("/")) {
            ServerPlayer player = player(server, w[0]);
            if (player != null) server.runCommand(player, line.substring(line.indexOf('/') + 1));
        } else {
            switch (w[0]) {
                case "join" -> server.getPlayerList().placeNewPlayer(w[1]);
                case "tick" -> {
                    for (int i = Integer.parseInt(w[1]); i > 0; i--) server.tick();
                }
                case "move" -> {
                    ServerPlayer p = player(server, w[1]);
                    if (p != null) p.setPos(p.getX() + 1, p.getY(), p.getZ());
                }
                case "give" -> give(server, w[1], w[2], Integer.parseInt(w[3]));
                case "inv" -> inventory(server, w[1]);
                case "use" -> use(server, w[1], w[2]);
                case "villager" -> villager(server, w[1]);
                case "trades" -> trades(server, w[1]);
                case "put" -> put(server, w[1], Integer.parseInt(w[2]), w[3], Integer.parseInt(w[4]));
                case "shift" -> shift(server, w[1], Integer.parseInt(w[2]));
                case "close" -> {
                    ServerPlayer p = player(server, w[1]);
                    if (p != null) p.closeContainer();
                }
                case "click" -> {
                    if (screenOpen()) Minecraft.getInstance().screen.mouseClicked(Double.parseDouble(w[1]), Double.parseDouble(w[2]), 0);
                }
                case "screen" -> {
                    if (screenOpen()) {
                        int x = w.length > 2 ? Integer.parseInt(w[1]) : -1, y = w.length > 2 ? Integer.parseInt(w[2]) : -1;
                        System.out.println("frame of " + Minecraft.getInstance().screen.getClass().getSimpleName());
                        Minecraft.getInstance().screen.render(new GuiGraphics(System.out), x, y, 0);
                    }
                }
                case "save" -> server.save();
                case "stop" -> {
                    server.stop();
                    return false;
                }
                default -> System.out.println("Unknown console line: " + line);
            }
        }
        server.settle();
        return true;
    }

    private static ServerPlayer player(MinecraftServer server, String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) System.out.println("No player " + name + " online");
        return player;
    }

    private static boolean screenOpen() {
        if (Minecraft.getInstance().screen == null) System.out.println("No screen is open");
        return Minecraft.getInstance().screen != null;
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == Items.AIR) System.out.println("Unknown item " + id);
        return item;
    }

    private static void give(MinecraftServer server, String name, String id, int count) {
        ServerPlayer player = player(server, name);
        Item item = item(id);
        if (player == null || item == Items.AIR) return;
        ItemStack stack = new ItemStack(item, count);
        if (!player.getInventory().add(stack) || !stack.isEmpty()) player.drop(stack, false);
        System.out.println("Gave " + count + " " + id + " to " + name);
    }

    private static void inventory(MinecraftServer server, String name) {
        ServerPlayer player = player(server, name);
        if (player == null) return;
        System.out.println("Inventory of " + name + ":");
        List<ItemStack> items = player.getInventory().items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) continue;
            WrittenBookContent book = items.get(i).get(DataComponents.WRITTEN_BOOK_CONTENT);
            System.out.println("  slot " + i + ": " + items.get(i) + (book == null ? ""
                    : " \"" + book.title().raw() + "\" by " + book.author() + ", " + book.pages().size() + " pages"));
        }
    }

    private static void use(MinecraftServer server, String name, String id) {
        ServerPlayer player = player(server, name);
        ResourceLocation blockId = ResourceLocation.parse(id);
        if (player == null) return;
        if (!BuiltInRegistries.BLOCK.containsKey(blockId)) {
            System.out.println("Unknown block " + id);
            return;
        }
        Block block = BuiltInRegistries.BLOCK.get(blockId);
        // The target is a fixed spot two blocks along z from the player, not a block picked by
        // ray-tracing the view as in the game; x is floored, y and z cut toward zero.
        BlockPos pos = new BlockPos((int) Math.floor(player.getX()), (int) player.getY(), (int) player.getZ() + 2);
        BlockState state = server.overworld().getBlockState(pos);
        if (state == null || state.getBlock() != block) {
            state = block.defaultBlockState();
            server.overworld().setBlock(pos, state);
            if (Minecraft.getInstance().level != null) Minecraft.getInstance().level.setBlock(pos, state);
            System.out.println("Placed " + id + " at " + pos);
            for (PoiType poi : BuiltInRegistries.POINT_OF_INTEREST_TYPE.entrySet().stream().map(Map.Entry::getValue).toList()) {
                // The one villager takes the first profession whose job site matches, as soon as
                // the block is placed; in the game a jobless villager claims a nearby job site
                // through its AI over several ticks.
                if (poi.is(state) && server.villager.getVillagerData().getProfession() == VillagerProfession.NONE) {
                    for (Map.Entry<ResourceLocation, VillagerProfession> job : BuiltInRegistries.VILLAGER_PROFESSION.entrySet()) {
                        if (job.getValue().acquirableJobSite().test(BuiltInRegistries.POINT_OF_INTEREST_TYPE.wrapAsHolder(poi))) {
                            server.villager.setVillagerData(new VillagerData(job.getValue()));
                            System.out.println("The villager takes the job " + job.getKey());
                            break;
                        }
                    }
                }
            }
        }
        System.out.println(name + " uses " + id + ": " + state.useWithoutItem(server.overworld(), player, new BlockHitResult(pos)));
    }

    private static void villager(MinecraftServer server, String name) {
        ServerPlayer player = player(server, name);
        if (player == null) return;
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, server.villager));
        if (event.isCanceled()) System.out.println("Interaction handled by a listener: " + event.getCancellationResult());
        else System.out.println("The vanilla trading screen would open (villager profession "
                + BuiltInRegistries.VILLAGER_PROFESSION.getKey(server.villager.getVillagerData().getProfession()) + ")");
    }

    private static void trades(MinecraftServer server, String id) {
        RandomSource random = RandomSource.create();
        if (id.equals("wanderer")) {
            System.out.println("Wandering trader generic offers:");
            server.wandererGenericTrades.forEach(t -> System.out.println("  " + t.getOffer(server.villager, random)));
            System.out.println("Wandering trader rare offers:");
            server.wandererRareTrades.forEach(t -> System.out.println("  " + t.getOffer(server.villager, random)));
            return;
        }
        Map<Integer, List<VillagerTrades.ItemListing>> levels = server.villagerTrades.get(ResourceLocation.parse(id));
        if (levels == null) {
            System.out.println("Unknown profession " + id);
            return;
        }
        levels.forEach((level, listings) -> {
            System.out.println("Level " + level + ": " + listings.size() + " offers");
            listings.forEach(t -> System.out.println("  " + t.getOffer(server.villager, random)));
        });
    }

    private static AbstractContainerMenu menu(MinecraftServer server, String name) {
        ServerPlayer player = player(server, name);
        if (player != null && player.containerMenu == null) System.out.println(name + " has no menu open");
        return player == null ? null : player.containerMenu;
    }

    /** Moves items from the inventory into a menu slot, as a click does, if the slot accepts them. */
    private static void put(MinecraftServer server, String name, int slotIndex, String id, int count) {
        AbstractContainerMenu menu = menu(server, name);
        Item item = item(id);
        if (menu == null || item == Items.AIR) return;
        List<ItemStack> items = server.getPlayerList().getPlayerByName(name).getInventory().items;
        int have = items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
        Slot slot = menu.getSlot(slotIndex);
        ItemStack stack = new ItemStack(item, count);
        if (have < count) {
            System.out.println(name + " has only " + have + " " + id);
        } else if (!slot.mayPlace(stack) || slot.hasItem() && !slot.getItem().is(item)) {
            System.out.println("Slot " + slotIndex + " refuses " + count + " " + id);
        } else {
            // Items come straight out of inventory stacks in slot order, emptied ones set to
            // EMPTY; the game's click first lifts a stack onto the cursor.
            for (int i = 0, left = count; left > 0; i++) {
                int n = items.get(i).is(item) ? Math.min(left, items.get(i).getCount()) : 0;
                items.get(i).shrink(n);
                if (items.get(i).isEmpty()) items.set(i, ItemStack.EMPTY);
                left -= n;
            }
            // The slot's stack grows by the whole count with no cap; the game's Slot.safeInsert
            // stops at the slot's maximum stack size.
            slot.set(slot.hasItem() ? slot.getItem().copyWithCount(slot.getItem().getCount() + count) : stack);
            System.out.println("Put " + count + " " + id + " into slot " + slotIndex);
        }
    }

    /** A shift-click: quickMoveStack repeated while it moves the same item, as the game does. */
    private static void shift(MinecraftServer server, String name, int slotIndex) {
        AbstractContainerMenu menu = menu(server, name);
        if (menu == null) return;
        Slot slot = menu.getSlot(slotIndex);
        // The game's shift-click returns early when the slot's mayPickup fails; no such check is
        // made here.
        ItemStack moved = menu.quickMoveStack(server.getPlayerList().getPlayerByName(name), slotIndex);
        while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
            moved = menu.quickMoveStack(server.getPlayerList().getPlayerByName(name), slotIndex);
        }
        System.out.println("Shift-clicked slot " + slotIndex);
    }
}
