// Stand-in for Minecraft's Block (stubs/, see README).
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class Block extends BlockBehaviour implements ItemLike {
    private final StateDefinition stateDefinition = new StateDefinition(List.of(new BlockState(this)));

    public Block(BlockBehaviour.Properties properties) { super(properties); }

    public StateDefinition getStateDefinition() { return stateDefinition; }

    public final BlockState defaultBlockState() { return stateDefinition.getPossibleStates().get(0); }

    @Override public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }

    /**
     * Gives the bare registry key, where Minecraft wraps it as Block{...}.
     */
    @Override public String toString() { return String.valueOf(BuiltInRegistries.BLOCK.getKey(this)); }
}
