// Stand-in for Minecraft's ServerPlayer (stubs/, see README). Opening a menu for the local
// client's player also makes the client's copy of the menu and its registered screen.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final Connection connection;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.connection = new Connection(this);
    }

    public MinecraftServer getServer() { return server; }

    /** Whether this is the player of the client running in this process. */
    public boolean isLocalPlayer() {
        LocalPlayer local = Minecraft.getInstance().player;
        return local != null && local.getUUID().equals(getUUID());
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        // Only the local client's player gets a client menu and screen. The game sends the
        // open-screen packet to any player, but here other players' menus get no remote copy, so
        // broadcastChanges syncs nothing for them.
        if (isLocalPlayer()) {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            extraDataWriter.accept(buf);
            LocalPlayer local = Minecraft.getInstance().player;
            AbstractContainerMenu clientMenu = menu.getType().create(containerCounter, local.getInventory(), buf);
            local.containerMenu = clientMenu;
            menu.setRemote(clientMenu);
            Minecraft.getInstance().setScreen(MenuScreens.create(clientMenu, local.getInventory(), provider.getDisplayName()));
        }
        menu.broadcastChanges();
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        if (containerMenu == null) return;
        containerMenu.removed(this);
        containerMenu = null;
        if (isLocalPlayer()) {
            LocalPlayer local = Minecraft.getInstance().player;
            if (local.containerMenu != null) local.containerMenu.removed(local);
            local.containerMenu = null;
            Minecraft.getInstance().setScreen(null);
        }
    }
}
