/*
 * Raises the inventory Y offset the target factory container reports by 53 when its tile is a
 * CombiningRowTile and ExtraRowState reports it unlocked. Otherwise the original offset passes
 * through unchanged.
 */
package com.fenvator.mixin.extras;

import com.fenvator.bridge.CombiningRowTile;
import com.fenvator.state.ExtraRowState;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.base.TileEntityMekanism;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shifts the player's inventory down by 53 pixels so a secondary input/output
 * row can sit above it on upgraded Extra Factories.
 **/
@Mixin(targets = "com.jerry.mekextras.common.inventory.container.tile.ExtraFactoryContainer")
public abstract class ExtraFactoryContainerMixin {

    @Inject(method = "getInventoryYOffset", at = @At("RETURN"), cancellable = true, remap = false)
    private void fenvator$extraRowOffset(CallbackInfoReturnable<Integer> cir) {
        // The mixin is applied onto the container, so casting this through Object reaches the
        // MekanismTileContainer methods the target inherits.
        TileEntityMekanism tile = ((MekanismTileContainer<?>) (Object) this).getTileEntity();
        if (tile instanceof CombiningRowTile && ExtraRowState.isUnlocked(tile)) {
            // Because this runs at RETURN, the method's own result is read back and 53 is added to
            // it. For example, a returned 84 becomes 137.
            cir.setReturnValue(cir.getReturnValueI() + 53);
        }
    }
}
