package com.fenvator.bridge;

/**
 * Tells whether a factory has its extra row installed.
 */
public interface ExtraRowView {

    /**
     * Reports the extra-row state only, not whether any upgrade item is held.
     */
    boolean fenvator$extraRowInstalled();
}
