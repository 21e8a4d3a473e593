/*
 * Checks what loading the mod registers and what the first server start writes: the creative-tab
 * entries, blocks with their block items, the block entity, menus, point of interest, villager
 * profession and attachment type, and the six default server settings.
 */
package com.zalnoria.createtycoon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnoria.createtycoon.block.entity.BankBlockEntity;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {
    /**
     * True when the registry has an entry under the mod's namespace with this path.
     */
    private static boolean has(Registry<?> registry, String path) {
        return registry.containsKey(ResourceLocation.fromNamespaceAndPath(CreateTycoon.MODID, path));
    }

    @Test
    void theModLoadsItsRegistriesCreativeTabAndServerConfig(@TempDir Path world) throws Exception {
        // Loading is captured so the creative-tab line it prints can be checked.
        String loaded = Host.capture(ModLoader::load);
        assertTrue(loaded.contains("Creative tab minecraft:functional_blocks gets [createtycoon:bank, createtycoon:teller_vault]"), loaded);

        for (String block : new String[] {"bank", "teller_vault"}) {
            assertTrue(has(BuiltInRegistries.BLOCK, block), block);
            assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(CreateTycoon.MODID, block)));
        }
        assertTrue(has(BuiltInRegistries.BLOCK_ENTITY_TYPE, "bank_be"));
        assertTrue(has(BuiltInRegistries.MENU, "bank_menu"));
        assertTrue(has(BuiltInRegistries.MENU, "teller_menu"));
        assertTrue(has(BuiltInRegistries.POINT_OF_INTEREST_TYPE, "teller_poi"));
        assertTrue(has(BuiltInRegistries.VILLAGER_PROFESSION, "teller"));
        assertTrue(has(NeoForgeRegistries.ATTACHMENT_TYPES, "player_exchange_data"));
        BlockEntityType<?> bankType = BuiltInRegistries.BLOCK_ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath(CreateTycoon.MODID, "bank_be"));
        // Creating from the registered type must give a BankBlockEntity, so the type is bound to
        // the bank's factory.
        assertInstanceOf(BankBlockEntity.class, bankType.create(new BlockPos(0, 64, 0), ModBlocks.BANK.get().defaultBlockState()));

        // Starting the server writes the default server config into the world folder.
        Host.start(world);
        String config = Files.readString(world.resolve("serverconfig/createtycoon-server.toml"));
        for (String setting : new String[] {"exchangeTier = \"diamonds\"", "dailyExchangeCap = 10", "lifetimeExchangeCap = 729",
                "wageIntervalTicks = 72000", "wageCoinType = \"createdeco:copper_coin\"", "wageAmount = 1"}) {
            assertTrue(config.contains(setting), setting);
        }
        // Exactly six uncommented assignments, so the file holds no setting beyond those six.
        assertEquals(6, config.lines().filter(l -> l.contains(" = ") && !l.trim().startsWith("#")).count());
    }
}
