// Stand-in for Minecraft's AbstractContainerMenu (stubs/, see README). broadcastChanges copies
// changed slots and data slots to the client's copy of the menu, as the game's sync packets do.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    /** Links the client's copy that broadcastChanges keeps in step. */
    public void setRemote(AbstractContainerMenu remote) { this.remote = remote; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public void broadcastChanges() {
        if (remote == null) return;
        for (int i = 0; i < slots.size(); i++) {
            ItemStack stack = slots.get(i).getItem();
            if (!ItemStack.matches(stack, remote.slots.get(i).getItem())) remote.slots.get(i).set(stack.copy());
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            if (dataSlots.get(i).get() != remote.dataSlots.get(i).get()) remote.dataSlots.get(i).set(dataSlots.get(i).get());
        }
    }

    public void slotsChanged(Container container) { broadcastChanges(); }

    /**
     * Does nothing in this stub, while the game's version hands the stack held on the cursor back
     * to the player, or drops it.
     */
    public void removed(Player player) { }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** Hands each stack of the container back to the player, dropping what does not fit. */
    protected void clearContainer(Player player, Container container) {
        // The game's version drops every stack when the player is dead or disconnected; this stub
        // skips that check and tries the inventory first.
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!stack.isEmpty() && (!player.getInventory().add(stack) || !stack.isEmpty())) player.drop(stack, false);
        }
    }

    /** Merges into matching stacks first, then into the first empty slot that accepts the stack. */
    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = reverse ? endIndex - 1 : startIndex; !stack.isEmpty() && (reverse ? i >= startIndex : i < endIndex); i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack existing = slot.getItem();
                if (existing.isEmpty() || !ItemStack.isSameItemSameComponents(stack, existing)) continue;
                int max = slot.getMaxStackSize(existing);
                int total = existing.getCount() + stack.getCount();
                if (total <= max) {
                    stack.setCount(0);
                    existing.setCount(total);
                } else if (existing.getCount() < max) {
                    stack.shrink(max - existing.getCount());
                    existing.setCount(max);
                } else continue;
                slot.setChanged();
                moved = true;
            }
        }
        if (!stack.isEmpty()) {
            for (int i = reverse ? endIndex - 1 : startIndex; reverse ? i >= startIndex : i < endIndex; i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
