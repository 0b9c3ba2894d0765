package com.fenvator.bridge;

/**
 * Accessor for a container screen's panel height and inventory label Y.
 */
public interface ContainerScreenLayoutView {

    int fenvator$getImageHeight();

    /**
     * The setters change the screen's layout values in place, and the getters read them back.
     */
    void fenvator$setImageHeight(int height);

    int fenvator$getInventoryLabelY();

    void fenvator$setInventoryLabelY(int y);
}
