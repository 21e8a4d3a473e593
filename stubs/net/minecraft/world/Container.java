// Stand-in for Minecraft's Container (stubs/, see README): numbered item slots.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    /** Takes the stack out without notifying anyone. */
    ItemStack removeItemNoUpdate(int slot);

    void setChanged();

    default int getMaxStackSize() { return 99; }

    default void startOpen(Player player) { }

    /** The block entity still stands where it was and the player is within 8 blocks of it. */
    static boolean stillValidBlockEntity(BlockEntity be, Player player) {
        Level level = be.getLevel();
        BlockPos pos = be.getBlockPos();
        return level != null && level.getBlockEntity(pos) == be
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0;
    }
}
