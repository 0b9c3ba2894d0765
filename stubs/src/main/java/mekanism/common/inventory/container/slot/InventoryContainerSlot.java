// Stand-in for Mekanism's InventoryContainerSlot (the host is not served here): only what the mod and its tests use.
package mekanism.common.inventory.container.slot;

import mekanism.api.inventory.IInventorySlot;
import mekanism.client.gui.element.slot.GuiSlot;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A menu slot backed by a machine's inventory slot. */
public class InventoryContainerSlot extends Slot {

    private final IInventorySlot slot;

    public InventoryContainerSlot(IInventorySlot slot, int x, int y, ContainerSlotType slotType) {
        super(null, 0, x, y);
        this.slot = slot;
    }

    public IInventorySlot getInventorySlot() {
        return slot;
    }

    @Override
    public ItemStack getItem() {
        return slot.getStack();
    }

    @Override
    public void set(ItemStack stack) {
        slot.setStack(stack);
    }

    /** Warnings are only drawn, which the stand-in does not do. */
    public void addWarnings(GuiSlot guiSlot) {
    }
}
