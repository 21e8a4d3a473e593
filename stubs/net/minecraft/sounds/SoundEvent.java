// Stand-in for Minecraft's SoundEvent (stubs/, see README); nothing is played.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) { }
