// Stand-in for NeoForge's ModConfig (stubs/, see README): a spec and the file it is kept in.
package net.neoforged.fml.config;

import java.util.Locale;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public Type getType() { return type; }
    public ModConfigSpec getSpec() { return spec; }
    public String getFileName() { return fileName; }

    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
