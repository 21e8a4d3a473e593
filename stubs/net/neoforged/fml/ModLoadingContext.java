// Stand-in for NeoForge's ModLoadingContext (stubs/, see README): the mod being constructed.
package net.neoforged.fml;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer activeContainer;

    public static ModLoadingContext get() { return INSTANCE; }

    public ModContainer getActiveContainer() { return activeContainer; }

    public void setActiveContainer(ModContainer container) { this.activeContainer = container; }
}
