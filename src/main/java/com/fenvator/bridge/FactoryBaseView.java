package com.fenvator.bridge;

import mekanism.api.IContentsListener;
import mekanism.common.recipe.lookup.monitor.FactoryRecipeCacheLookupMonitor;
import mekanism.common.tile.factory.TileEntityFactory;

/**
 * Typed view of a factory's process slots and recipe cache lookup monitors.
 */
public interface FactoryBaseView {

    TileEntityFactory.ProcessInfo[] fenvator$getProcessInfoSlots();

    FactoryRecipeCacheLookupMonitor<?>[] fenvator$getRecipeCacheLookupMonitors();

    /**
     * Typed counterpart of ExtraFactoryView's untyped markAllMonitors; takes a contents listener
     * and returns one.
     */
    IContentsListener fenvator$markAllMonitors(IContentsListener listener);
}
