/*
 * Once the factory's own sortInventory finishes, the secondary input row is also distributed. This
 * happens only when the tile implements CombiningRowTile and reports that row active.
 */
package com.fenvator.mixin.extras;

import com.fenvator.bridge.CombiningRowTile;
import com.fenvator.slot.ExtraRowSlots;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets factory sorting distribute the secondary input row when it is active.
 **/
@Mixin(targets = "com.jerry.mekextras.common.tile.factory.TileEntityExtraFactory")
public abstract class ExtraFactorySortingMixin {

    @Inject(method = "sortInventory", at = @At("TAIL"), remap = false)
    private void fenvator$distributeSecondaryRow(CallbackInfo ci) {
        // The instanceof pattern skips tiles without the bridge interface, so no cast can fail.
        if (this instanceof CombiningRowTile row && row.fenvator$rowActive()) {
            ExtraRowSlots.distributeRow(row);
        }
    }
}
