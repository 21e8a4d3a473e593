// Stand-in for Minecraft's MutableComponent (stubs/, see README).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text) { this.text = text; }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) { return append(Component.literal(text)); }

    /** No colours on a console: the style is not kept. */
    public MutableComponent withStyle(ChatFormatting format) { return this; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text);
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }

    /**
     * Plain text here; the game's toString gives a debug form with style and siblings.
     */
    @Override public String toString() { return getString(); }
}
