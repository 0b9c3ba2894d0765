package com.fenvator.bridge;

/** Reads and changes an inventory slot's position. */
public interface SlotPositionView {

    /** Repositions this slot. */
    void fenvator$moveTo(int x, int y);

    /**
     * The slot's current coordinates; fenvator$moveTo changes them.
     */
    int fenvator$slotX();

    int fenvator$slotY();
}
