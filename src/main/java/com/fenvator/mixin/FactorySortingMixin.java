package com.fenvator.mixin;

import com.fenvator.bridge.CombiningRowTile;
import com.fenvator.slot.ExtraRowSlots;

import mekanism.common.tile.factory.TileEntityFactory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After the factory sorts its inventory, redistributes the contents of the active second-process
 * row as well.
 */
@Mixin(TileEntityFactory.class)
public abstract class FactorySortingMixin {

    /**
     * TAIL runs after Mekanism's own sort, so row contents are redistributed last.
     */
    @Inject(method = "sortInventory", at = @At("TAIL"), remap = false)
    private void fenvator$distributeSecondaryRow(CallbackInfo ci) {
        // Factories without an active row sort as before.
        if (this instanceof CombiningRowTile row && row.fenvator$rowActive()) {
            ExtraRowSlots.distributeRow(row);
        }
    }
}
