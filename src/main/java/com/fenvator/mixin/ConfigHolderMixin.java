/*
 * Makes the side-less slot listing of a Combining Factory's config holder include the
 * second-process row. After ConfigHolder.getSlots returns, the row's secondary slots are appended,
 * but only for a null side, only on an inventory slot holder, and only when the holder's
 * sideConfiguration is a CombiningRowTile whose row is active.
 */
package com.fenvator.mixin;

import com.fenvator.bridge.CombiningRowTile;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.capabilities.holder.ConfigHolder;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.tile.interfaces.ISideConfiguration;

import net.minecraft.core.Direction;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Appends a Combining Factory's active second-process row to {@code ConfigHolder.getSlots(null,...)}
 * for inventory slot holders.
 */
@Mixin(ConfigHolder.class)
public abstract class ConfigHolderMixin {

    @Shadow
    @Final
    private ISideConfiguration sideConfiguration;

    @Inject(method = "getSlots(Lnet/minecraft/core/Direction;Ljava/util/function/Function;)Ljava/util/List;",
          at = @At("RETURN"),
          cancellable = true,
          remap = false)
    private void fenvator$appendActiveRow(Direction side, Function<?, ?> function, CallbackInfoReturnable<List<IInventorySlot>> cir) {
        // Per-side queries keep the list Mekanism computed; only the side-less query is extended.
        if (side != null) {
            return;
        }
        if (!(this instanceof IInventorySlotHolder)) {
            return;
        }
        // The side configuration object is checked as the tile itself, which is how the factory's
        // row state is reached from the holder.
        if (!(sideConfiguration instanceof CombiningRowTile row) || !row.fenvator$rowActive()) {
            return;
        }
        List<IInventorySlot> extras = row.fenvator$secondarySlots();
        List<IInventorySlot> existing = cir.getReturnValue();
        // Fresh copy, never an in-place add on the returned list.
        if (existing != null && !extras.isEmpty() && !existing.containsAll(extras)) {
            // Reached only when some row slot is missing from the result, so repeated calls never
            // add duplicates; five existing slots plus three row slots give a list sized exactly
            // eight.
            List<IInventorySlot> combined = new ArrayList<>(existing.size() + extras.size());
            combined.addAll(existing);
            combined.addAll(extras);
            cir.setReturnValue(combined);
        }
    }
}
