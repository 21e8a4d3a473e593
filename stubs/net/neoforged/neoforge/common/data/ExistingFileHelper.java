// Stand-in for NeoForge's ExistingFileHelper (stubs/, see README): passed along, never asked here.
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {
}
