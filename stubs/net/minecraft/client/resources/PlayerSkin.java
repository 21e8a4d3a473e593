// Stand-in for Minecraft's PlayerSkin (stubs/, see README).
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

public record PlayerSkin(ResourceLocation texture) { }
