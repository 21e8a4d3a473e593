// Stand-in for Minecraft's chat Component (stubs/, see README): text with appended siblings.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text); }

    static MutableComponent empty() { return new MutableComponent(""); }

    /** No language files are loaded, so a translatable text reads as its key, as on a bare server. */
    static MutableComponent translatable(String key) { return new MutableComponent(key); }
}
