// Stand-in for NeoForge's PlayerInteractEvent (stubs/, see README).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
    private InteractionResult cancellationResult = InteractionResult.PASS;

    /**
     * The hand is dropped here, unlike NeoForge, whose event keeps it and returns it from getHand.
     */
    protected PlayerInteractEvent(Player player, InteractionHand hand) {
        super(player);
    }

    public Level getLevel() { return getEntity().level(); }
    public InteractionResult getCancellationResult() { return cancellationResult; }
    public void setCancellationResult(InteractionResult result) { this.cancellationResult = result; }

    /** A right-click on an entity; cancelling it stops the entity's own interaction. */
    public static class EntityInteract extends PlayerInteractEvent implements ICancellableEvent {
        private final Entity target;

        public EntityInteract(Player player, InteractionHand hand, Entity target) {
            super(player, hand);
            this.target = target;
        }

        public Entity getTarget() { return target; }
    }
}
