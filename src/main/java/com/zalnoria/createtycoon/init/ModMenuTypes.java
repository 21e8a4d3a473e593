/*
 * Registers the bank and teller menu types under createtycoon. Both use NeoForge's extended
 * factory, so the client-side constructor receives the buffer the server wrote when opening the
 * menu.
 */
package com.zalnoria.createtycoon.init;

import com.zalnoria.createtycoon.menu.BankMenu;
import com.zalnoria.createtycoon.screen.TellerMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "createtycoon");

    public static final DeferredHolder<MenuType<?>, MenuType<BankMenu>> BANK_MENU =
            MENUS.register("bank_menu", () -> IMenuTypeExtension.create((windowId, inv, data) -> new BankMenu(windowId, inv, data)));

    public static final DeferredHolder<MenuType<?>, MenuType<TellerMenu>> TELLER_MENU =
            MENUS.register("teller_menu", () -> IMenuTypeExtension.create(TellerMenu::new));

    /**
     * Must be called with the mod event bus before registration runs, or neither menu type will
     * exist.
     */
    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
