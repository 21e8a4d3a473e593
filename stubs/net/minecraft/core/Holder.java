// Stand-in for Minecraft's Holder (stubs/, see README): a value and, once registered, its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    class Reference<T> implements Holder<T> {
        private final T value;
        private ResourceKey<T> key;

        public Reference(T value) { this.value = value; }

        void bindKey(ResourceKey<T> key) { this.key = key; }

        public ResourceKey<T> key() { return key; }

        @Override public T value() { return value; }
    }
}
