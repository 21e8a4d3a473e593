// Stand-in for Minecraft's CreativeModeTabs (stubs/, see README).
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = key("building_blocks");
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = key("functional_blocks");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = key("ingredients");
    /**
     * This stub holds only three tabs; the game defines many more, such as combat.
     */
    public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(BUILDING_BLOCKS, FUNCTIONAL_BLOCKS, INGREDIENTS);

    private CreativeModeTabs() { }

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.parse(name));
    }
}
