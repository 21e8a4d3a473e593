// Stand-in for Minecraft's Player (stubs/, see README).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    /** The open menu, or null when none is open. */
    public AbstractContainerMenu containerMenu;

    public Player(Level level, GameProfile gameProfile) {
        super(level, gameProfile.getId(), gameProfile.getName());
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() { return gameProfile; }

    public Inventory getInventory() { return inventory; }

    public void sendSystemMessage(Component message) {
        System.out.println("[" + gameProfile.getName() + "] " + message.getString());
    }

    /** The stack falls at the player's feet. */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        System.out.println(gameProfile.getName() + " dropped " + stack);
    }
}
