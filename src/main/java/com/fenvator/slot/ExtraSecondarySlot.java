package com.fenvator.slot;

/**
 * Marker for slots belonging to the secondary input row.
 */
public interface ExtraSecondarySlot {
}
