/*
 * After getInventoryYOffset computes its value, adds 53 pixels when the container's tile is a
 * combining-row machine with the extra row unlocked. Adding to the result keeps whatever base
 * offset the container had.
 */
package com.fenvator.mixin;

import com.fenvator.bridge.CombiningRowTile;
import com.fenvator.state.ExtraRowState;

import mekanism.common.inventory.container.MekanismContainer;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.base.TileEntityMekanism;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MekanismContainer.class)
public abstract class MekanismContainerMixin {
    @Inject(method = "getInventoryYOffset",
            at = @At("RETURN"),
            cancellable = true,
            remap = false)
    private void fenvator$extraRowOffset(CallbackInfoReturnable<Integer> cir) {
        // The method belongs to MekanismContainer, so this hook also runs for containers with no
        // tile; those return unchanged.
        if (!((Object) this instanceof MekanismTileContainer<?> container)) {
            return;
        }
        TileEntityMekanism tileEntity = container.getTileEntity();
        if (!(tileEntity instanceof CombiningRowTile) || !ExtraRowState.isUnlocked(tileEntity)) {
            return;
        }
        // For example, a returned offset of 84 becomes 137.
        cir.setReturnValue(cir.getReturnValueI() + 53);
    }
}
