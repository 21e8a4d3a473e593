// Stand-in for Minecraft's NBT Tag (stubs/, see README). Ids follow the game's: 10 compound, 9 list.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    byte getId();
}
