// Stand-in for Mekanism's ItemHandlerManager (the host is not served here): only what the mod and its tests use.
package mekanism.common.capabilities.resolver.manager;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;

import org.jetbrains.annotations.Nullable;

public class ItemHandlerManager extends CapabilityHandlerManager<IInventorySlotHolder, IInventorySlot> {

    public ItemHandlerManager(@Nullable IInventorySlotHolder holder) {
        super(holder, IInventorySlotHolder::getInventorySlots);
    }
}
