// Stand-in for Minecraft's AbstractContainerMenu (the host is not served here): only what the mod and its tests use.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {

    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    /** What the client does with the contents the server sends when a menu opens. */
    public void initializeContents(int stateId, List<ItemStack> items, ItemStack carried) {
        for (int i = 0; i < items.size(); i++) {
            getSlot(i).set(items.get(i));
        }
    }

    public void removed(Player player) {
    }
}
