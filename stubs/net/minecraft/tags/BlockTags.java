// Stand-in for Minecraft's BlockTags (stubs/, see README).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = TagKey.create(Registries.BLOCK, ResourceLocation.parse("mineable/pickaxe"));
    public static final TagKey<Block> NEEDS_IRON_TOOL = TagKey.create(Registries.BLOCK, ResourceLocation.parse("needs_iron_tool"));

    private BlockTags() { }
}
