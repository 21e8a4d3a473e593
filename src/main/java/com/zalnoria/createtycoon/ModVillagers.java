/*
 * Defines the teller workstation and profession through two deferred registers that register
 * attaches to the mod bus. The workstation matches every block state of the teller vault block,
 * and the profession accepts only that workstation as its job site.
 */
package com.zalnoria.createtycoon;

import com.google.common.collect.ImmutableSet;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModVillagers {
    public static final DeferredRegister<PoiType> POI_TYPES = 
        DeferredRegister.create(BuiltInRegistries.POINT_OF_INTEREST_TYPE, "createtycoon");

    public static final DeferredRegister<VillagerProfession> VILLAGER_PROFESSIONS = 
        DeferredRegister.create(BuiltInRegistries.VILLAGER_PROFESSION, "createtycoon");

    /**
     * Built lazily, so the vault block exists when its states are read; the two ones are the
     * ticket count and valid range.
     */
    public static final Supplier<PoiType> TELLER_POI = POI_TYPES.register("teller_poi",
            () -> new PoiType(ImmutableSet.copyOf(ModBlocks.TELLER_VAULT.get().getStateDefinition().getPossibleStates()),
                    1, 1));

    /**
     * Both job-site tests match the teller workstation; the empty sets mean no requested items and
     * no secondary workstation blocks.
     */
    public static final Supplier<VillagerProfession> TELLER = VILLAGER_PROFESSIONS.register("teller",
            () -> new VillagerProfession(
                    "teller",
                    h -> h.value() == TELLER_POI.get(),
                    h -> h.value() == TELLER_POI.get(),
                    ImmutableSet.of(),
                    ImmutableSet.of(),
                    SoundEvents.VILLAGER_WORK_ARMORER));

    public static void register(IEventBus eventBus) {
        POI_TYPES.register(eventBus);
        VILLAGER_PROFESSIONS.register(eventBus);
    }
}
