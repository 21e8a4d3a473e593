// Stand-in for NeoForge's ModConfigSpec (stubs/, see README): settings read from a TOML file,
// which is written with defaults and comments when missing; a missing, mistyped or out-of-range
// value reads as its default.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /**
     * An existing file is only read here: a bad or missing entry reads as its default but nothing
     * is written back, unlike NeoForge, which corrects the entries and saves the file; the file is
     * written only when it is absent.
     */
    public void load(Path file) throws IOException {
        boolean exists = Files.exists(file);
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build()) {
            if (exists) config.load();
            for (ConfigValue<?> value : values) {
                if (exists) {
                    value.load(config.get(value.path));
                } else {
                    config.set(value.path, value.defaultValue);
                    config.setComment(value.path, value.comment);
                    value.load(value.defaultValue);
                }
            }
            if (!exists) config.save();
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String comment, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.reader = reader;
        }

        void load(Object raw) {
            T read = raw == null ? null : reader.apply(raw);
            value = read == null ? defaultValue : read;
        }

        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            return value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue, String comment, Function<Object, Integer> reader) {
            super(path, defaultValue, comment, reader);
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            currentPath.add(name);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = " " + String.join("\n ", lines);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(path(name), defaultValue, comment, v -> defaultValue.getClass().isInstance(v) ? (T) v : null));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, comment + "\n Range: " + min + " ~ " + max,
                    v -> v instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null));
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            return List.copyOf(path);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }
    }
}
