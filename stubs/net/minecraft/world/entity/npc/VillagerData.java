// Stand-in for Minecraft's VillagerData (stubs/, see README).
package net.minecraft.world.entity.npc;

public record VillagerData(VillagerProfession profession) {
    public VillagerProfession getProfession() { return profession; }
}
