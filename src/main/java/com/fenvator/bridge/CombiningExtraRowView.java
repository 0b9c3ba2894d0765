package com.fenvator.bridge;

import java.util.List;

import mekanism.api.inventory.IInventorySlot;

/**
 * Access to a Combining Factory's extra row and process selector.
 */
public interface CombiningExtraRowView {

    boolean fenvator$rowActive();

    List<IInventorySlot> fenvator$installRow();

    void fenvator$uninstallRow();

    /**
     * index picks one of the factory's processes; the valid range is set by the implementing tile.
     */
    void fenvator$selectProcess(int index);

    IInventorySlot fenvator$sharedSecondarySlot();

    List<IInventorySlot> fenvator$secondarySlots();
}
