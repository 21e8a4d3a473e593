// Stand-in for Minecraft's Villager (stubs/, see README).
package net.minecraft.world.entity.npc;

import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Villager extends Entity {
    /**
     * Holds only a profession; the game's data also has a type and a level.
     */
    private VillagerData villagerData = new VillagerData(VillagerProfession.NONE);

    public Villager(Level level) { super(level, UUID.randomUUID(), "Villager"); }

    public VillagerData getVillagerData() { return villagerData; }

    public void setVillagerData(VillagerData data) { this.villagerData = data; }
}
