/*
 * Re-syncs the extra row layout every time recalculateUpgrades completes, for any upgrade type, so
 * inserting or removing an upgrade changes the layout immediately.
 */
package com.fenvator.mixin;

import com.fenvator.slot.ExtraRowLayout;

import mekanism.api.Upgrade;
import mekanism.common.tile.base.TileEntityMekanism;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TileEntityMekanism.class)
public abstract class TileEntityMekanismRecalcMixin {
    @Inject(method = "recalculateUpgrades",
            at = @At("TAIL"),
            remap = false)
    private void fenvator$syncSecondaryRow(Upgrade upgrade, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is unrelated to
        // TileEntityMekanism at compile time.
        ExtraRowLayout.sync((TileEntityMekanism) (Object) this);
    }
}
