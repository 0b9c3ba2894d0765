package com.fenvator.bridge;

import java.util.List;

import mekanism.api.inventory.IInventorySlot;

/** Extends the row/selector view with the tile's output and input slot lists. */
public interface CombiningRowTile extends CombiningExtraRowView {

    /**
     * The tile's output and input slot lists, alongside the extra-row access from the parent view.
     */
    List<IInventorySlot> fenvator$outputSlots();

    List<IInventorySlot> fenvator$inputSlots();

    /** Debug description of this tile. */
    String fenvator$describe();
}
