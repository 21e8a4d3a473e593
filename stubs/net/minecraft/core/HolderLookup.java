// Stand-in for Minecraft's HolderLookup (stubs/, see README): the lookup handed to saving and
// data generation, which the mod passes on without reading.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
        Provider EMPTY = new Provider() { };
    }
}
