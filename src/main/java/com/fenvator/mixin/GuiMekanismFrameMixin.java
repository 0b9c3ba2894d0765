package com.fenvator.mixin;

import com.fenvator.slot.ExtraSecondarySlot;

import mekanism.client.gui.GuiMekanism;
import mekanism.common.inventory.container.slot.InventoryContainerSlot;
import mekanism.common.tile.component.config.DataType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mekanism's slot backgrounds are picked from the {@link DataType} a slot shows;
 * slots of our secondary row are always drawn with the {@link DataType#EXTRA} frame,
 * whatever {@link mekanism.client.gui.GuiMekanism#findDataType} picked.
 */
@Mixin(GuiMekanism.class)
public abstract class GuiMekanismFrameMixin {
    /**
     * Runs at RETURN, so Mekanism's own choice is computed first and only then overridden; other
     * slots keep it.
     */
    @Inject(method = "findDataType(Lmekanism/common/inventory/container/slot/InventoryContainerSlot;)Lmekanism/common/tile/component/config/DataType;",
            at = @At("RETURN"),
            cancellable = true,
            remap = false)
    private void fenvator$forceExtraFrame(InventoryContainerSlot slot, CallbackInfoReturnable<DataType> cir) {
        // Matches on the inventory slot behind the container slot, not on the container slot
        // itself.
        if (slot.getInventorySlot() instanceof ExtraSecondarySlot) {
            cir.setReturnValue(DataType.EXTRA);
        }
    }
}
