// Stand-in for Minecraft's ItemCost (stubs/, see README): what a trade asks for.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.Item;

public record ItemCost(Item item, int count) {
    @Override public String toString() { return count + " " + item; }
}
