// Stand-in for Minecraft's Items (stubs/, see README): the vanilla items the mod names, and the
// metals its exchange tiers accept, registered when this class loads.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these items exist here; Minecraft's Items holds every vanilla item.
 */
public final class Items {
    public static final Item AIR = register("air", 64);
    public static final Item PAPER = register("paper", 64);
    public static final Item DIAMOND = register("diamond", 64);
    public static final Item EMERALD = register("emerald", 64);
    public static final Item BARRIER = register("barrier", 64);
    public static final Item WRITTEN_BOOK = register("written_book", 16);
    /**
     * Oak log, cobblestone, moss block and the metal blocks are BlockItems in Minecraft; here they
     * are plain Items tied to no block.
     */
    public static final Item OAK_LOG = register("oak_log", 64);
    public static final Item COBBLESTONE = register("cobblestone", 64);
    public static final Item COAL = register("coal", 64);
    public static final Item RAW_IRON = register("raw_iron", 64);
    public static final Item WHEAT = register("wheat", 64);
    public static final Item CLAY_BALL = register("clay_ball", 64);
    public static final Item MOSS_BLOCK = register("moss_block", 64);
    public static final Item GUNPOWDER = register("gunpowder", 64);
    public static final Item SLIME_BALL = register("slime_ball", 64);
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", 64);
    public static final Item SADDLE = register("saddle", 1);
    public static final Item ENDER_PEARL = register("ender_pearl", 16);
    public static final Item NAUTILUS_SHELL = register("nautilus_shell", 64);
    public static final Item IRON_NUGGET = register("iron_nugget", 64);
    public static final Item GOLD_NUGGET = register("gold_nugget", 64);
    public static final Item COPPER_INGOT = register("copper_ingot", 64);
    public static final Item IRON_INGOT = register("iron_ingot", 64);
    public static final Item GOLD_INGOT = register("gold_ingot", 64);
    public static final Item NETHERITE_INGOT = register("netherite_ingot", 64);
    public static final Item IRON_BLOCK = register("iron_block", 64);
    public static final Item GOLD_BLOCK = register("gold_block", 64);
    public static final Item NETHERITE_BLOCK = register("netherite_block", 64);

    private Items() { }

    private static Item register(String name, int maxStackSize) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.parse(name), new Item(new Item.Properties().stacksTo(maxStackSize)));
    }
}
