// Stand-in for NeoForge's Dist (stubs/, see README).
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
