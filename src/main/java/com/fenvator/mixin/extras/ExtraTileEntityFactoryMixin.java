/*
 * Exposes the factory tile's process-info array, tier and recipe cache monitors through
 * ExtraFactoryView, typed as Object so callers need no compile-time link to the target's classes.
 * The getters return the shadowed fields themselves, so callers get the tile's live arrays rather
 * than copies. markAllMonitorsChanged is reached through an invoker. Each time recalculateUpgrades
 * finishes, ExtraRowLayout.sync is called on the tile.
 */
package com.fenvator.mixin.extras;

import com.jerry.mekextras.common.tier.ExtraFactoryTier;
import com.jerry.mekextras.common.tile.factory.TileEntityExtraFactory;
import com.fenvator.bridge.ExtraFactoryView;
import com.fenvator.slot.ExtraRowLayout;

import mekanism.api.IContentsListener;
import mekanism.api.Upgrade;
import mekanism.common.recipe.lookup.monitor.FactoryRecipeCacheLookupMonitor;
import mekanism.common.tile.base.TileEntityMekanism;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Bridge onto Extra Factory's tile internals, exposed through ExtraFactoryView.
 * Also hooks recalculateUpgrades so the secondary row re-syncs whenever the
 * upgrades are recalculated.
 **/
@Mixin(targets = "com.jerry.mekextras.common.tile.factory.TileEntityExtraFactory")
public abstract class ExtraTileEntityFactoryMixin implements ExtraFactoryView {

    @Shadow
    protected TileEntityExtraFactory.ProcessInfo[] processInfoSlots;

    @Shadow
    public ExtraFactoryTier tier;

    @Shadow
    protected FactoryRecipeCacheLookupMonitor<?>[] recipeCacheLookupMonitors;

    @Override
    public Object[] fenvator$processInfos() {
        return this.processInfoSlots;
    }

    @Override
    public Object fenvator$extraTier() {
        return this.tier;
    }

    @Override
    public Object[] fenvator$monitors() {
        return this.recipeCacheLookupMonitors;
    }

    /**
     * Mixin implements this abstract method at apply time as a direct call to the tile's protected
     * markAllMonitorsChanged.
     */
    @Invoker("markAllMonitorsChanged")
    protected abstract IContentsListener fenvator$invokeMarkAllMonitorsChanged(IContentsListener listener);

    @Override
    public Object fenvator$markAllMonitors(Object listener) {
        // The listener must be an IContentsListener or the cast throws ClassCastException. A null
        // listener passes the cast unchanged.
        return fenvator$invokeMarkAllMonitorsChanged((IContentsListener) listener);
    }

    /**
     * This runs at the tail of every recalculation, whichever upgrade type triggered it.
     */
    @Inject(method = "recalculateUpgrades", at = @At("TAIL"), remap = false)
    private void fenvator$syncSecondaryRow(Upgrade upgrade, CallbackInfo ci) {
        // The cast through Object reaches the target's TileEntityMekanism supertype.
        ExtraRowLayout.sync((TileEntityMekanism) (Object) this);
    }
}
