/*
 * Gives mod code access to a Mekanism factory's per-process data through FactoryBaseView: the
 * process info and recipe-cache monitor arrays, plus a public route to markAllMonitorsChanged.
 * CombiningFactoryExtraSlotsMixin casts the factory to this view when it builds its row.
 */
package com.fenvator.mixin;

import com.fenvator.bridge.FactoryBaseView;

import mekanism.api.IContentsListener;
import mekanism.common.recipe.lookup.monitor.FactoryRecipeCacheLookupMonitor;
import mekanism.common.tile.factory.TileEntityFactory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes a factory's process arrays for {@link FactoryBaseView}: the protected
 * {@code processInfoSlots}/{@code recipeCacheLookupMonitors} fields and {@code markAllMonitorsChanged}.
 */
@Mixin(TileEntityFactory.class)
public abstract class FactoryBaseMixin implements FactoryBaseView {

    @Shadow
    protected TileEntityFactory.ProcessInfo[] processInfoSlots;

    @Shadow
    protected FactoryRecipeCacheLookupMonitor<?>[] recipeCacheLookupMonitors;

    @Override
    public TileEntityFactory.ProcessInfo[] fenvator$getProcessInfoSlots() {
        // Returns the field's own array rather than a copy, so element changes made by callers
        // affect the factory.
        return processInfoSlots;
    }

    @Override
    public FactoryRecipeCacheLookupMonitor<?>[] fenvator$getRecipeCacheLookupMonitors() {
        return recipeCacheLookupMonitors;
    }

    /**
     * Mixin generates the body, which calls the target's protected markAllMonitorsChanged and
     * passes the listener and the result straight through.
     */
    @Invoker("markAllMonitorsChanged")
    protected abstract IContentsListener fenvator$invokeMarkAllMonitorsChanged(IContentsListener returnListener);

    /**
     * Public wrapper over the protected invoker, so it can be reached through the FactoryBaseView
     * interface.
     */
    @Override
    public IContentsListener fenvator$markAllMonitors(IContentsListener returnListener) {
        return fenvator$invokeMarkAllMonitorsChanged(returnListener);
    }
}
