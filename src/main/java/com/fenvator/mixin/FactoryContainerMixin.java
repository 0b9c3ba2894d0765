package com.fenvator.mixin;

import com.fenvator.bridge.CombiningRowTile;
import com.fenvator.state.ExtraRowState;

import mekanism.common.inventory.container.tile.FactoryContainer;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.base.TileEntityMekanism;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shifts the player inventory of the factory GUI down to make room for the Combining Factory's
 * second-process row once that row is unlocked.
 */
@Mixin(FactoryContainer.class)
public abstract class FactoryContainerMixin {

    @Inject(method = "getInventoryYOffset", at = @At("RETURN"), cancellable = true, remap = false)
    private void fenvator$extraRowOffset(CallbackInfoReturnable<Integer> cir) {
        // Cast through Object because the mixin class is not a MekanismTileContainer at compile
        // time.
        TileEntityMekanism tile = ((MekanismTileContainer<?>) (Object) this).getTileEntity();
        // Depends on the row being unlocked, not installed. The offset is added to whatever
        // Mekanism returned.
        if (tile instanceof CombiningRowTile && ExtraRowState.isUnlocked(tile)) {
            // Extra vertical space taken by the second-process row.
            cir.setReturnValue(cir.getReturnValueI() + 53);
        }
    }
}
