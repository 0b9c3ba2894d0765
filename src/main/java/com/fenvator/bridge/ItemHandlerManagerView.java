package com.fenvator.bridge;

import mekanism.common.capabilities.resolver.manager.ItemHandlerManager;

/**
 * Typed access to an item handler manager.
 */
public interface ItemHandlerManagerView {
    /**
     * Returns the manager already typed, so callers need no cast.
     */
    ItemHandlerManager fenvator$getItemHandlerManager();
}
