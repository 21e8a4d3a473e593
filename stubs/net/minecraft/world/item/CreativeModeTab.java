// Stand-in for Minecraft's CreativeModeTab (stubs/, see README): tabs are known by key alone here.
package net.minecraft.world.item;

public final class CreativeModeTab {
    private CreativeModeTab() { }
}
