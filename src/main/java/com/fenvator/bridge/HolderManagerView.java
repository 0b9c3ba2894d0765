package com.fenvator.bridge;

import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;

/** Typed access to an inventory slot holder. */
public interface HolderManagerView {
    /**
     * Returns the holder as IInventorySlotHolder, so callers skip a cast.
     */
    IInventorySlotHolder fenvator$getHolderTyped();
}
