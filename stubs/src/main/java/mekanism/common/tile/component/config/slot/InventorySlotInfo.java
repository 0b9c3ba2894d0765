// Stand-in for Mekanism's InventorySlotInfo (the host is not served here): only what the mod and its tests use.
package mekanism.common.tile.component.config.slot;

import java.util.List;

import mekanism.api.inventory.IInventorySlot;

public class InventorySlotInfo implements ISlotInfo {

    private final List<IInventorySlot> slots;

    public InventorySlotInfo(boolean canInput, boolean canOutput, List<IInventorySlot> slots) {
        this.slots = slots;
    }

    public List<IInventorySlot> getSlots() {
        return slots;
    }
}
