// Stand-in for Minecraft's BuiltInRegistries (stubs/, see README). ALL lists them in the order the
// host fires their RegisterEvent: blocks first, then items, then the rest.
package net.minecraft.core.registries;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    public static final List<Registry<?>> ALL = new ArrayList<>();
    /**
     * No default here, whereas the game's block registry answers air for an unknown id.
     */
    public static final Registry<Block> BLOCK = add(Registries.BLOCK, null);
    public static final Registry<Item> ITEM = add(Registries.ITEM, ResourceLocation.parse("air"));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = add(Registries.BLOCK_ENTITY_TYPE, null);
    public static final Registry<MenuType<?>> MENU = add(Registries.MENU, null);
    public static final Registry<PoiType> POINT_OF_INTEREST_TYPE = add(Registries.POINT_OF_INTEREST_TYPE, null);
    public static final Registry<VillagerProfession> VILLAGER_PROFESSION = add(Registries.VILLAGER_PROFESSION, ResourceLocation.parse("none"));

    private BuiltInRegistries() { }

    public static <T> Registry<T> add(ResourceKey<Registry<T>> key, ResourceLocation defaultId) {
        Registry<T> registry = new Registry<>(key, defaultId);
        ALL.add(registry);
        return registry;
    }

    public static Registry<?> byKey(ResourceKey<?> key) {
        return ALL.stream().filter(r -> r.key() == key).findFirst().orElseThrow(() -> new IllegalArgumentException("No registry " + key));
    }
}
