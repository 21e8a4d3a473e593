// Stand-in for Minecraft's ChatFormatting (stubs/, see README).
package net.minecraft;

public enum ChatFormatting {
    RED
}
