// Stand-in for Minecraft's SoundEvents (stubs/, see README).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent VILLAGER_WORK_ARMORER = new SoundEvent(ResourceLocation.parse("entity.villager.work_armorer"));

    private SoundEvents() { }
}
