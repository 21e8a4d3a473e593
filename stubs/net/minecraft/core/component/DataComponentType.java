// Stand-in for Minecraft's DataComponentType (stubs/, see README): the key of an item stack component.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
