/*
 * Redirects every InputInventorySlot.at call made while the presser builds its initial inventory.
 * Input slots created at y 35 or y 54 become StackScaledInputSlot instances bound to the presser
 * tile. Every other input slot is built by the unchanged call with the same arguments. The y
 * argument is the only thing used to tell the slots apart.
 */
package com.fenvator.mixin.mekmm;

import com.fenvator.bridge.StackScalableTile;
import com.fenvator.slot.StackScaledInputSlot;

import java.util.function.Predicate;

import mekanism.api.IContentsListener;
import mekanism.common.inventory.slot.InputInventorySlot;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "com.jerry.mekmm.common.tile.machine.TileEntityPresser")
public abstract class PresserExtraSlotsMixin implements StackScalableTile {

    /**
     * Both values are matched against the y argument of each redirected call, so a slot created at
     * any other y gets a plain input slot.
     */
    private static final int SECONDARY_Y = 35;
    private static final int TERTIARY_Y = 54;

    @Redirect(method = "getInitialInventory(Lmekanism/api/IContentsListener;Lmekanism/api/IContentsListener;Lmekanism/api/IContentsListener;)Lmekanism/common/capabilities/holder/slot/IInventorySlotHolder;",
              at = @At(value = "INVOKE",
                       target = "Lmekanism/common/inventory/slot/InputInventorySlot;at(Ljava/util/function/Predicate;Ljava/util/function/Predicate;Lmekanism/api/IContentsListener;II)Lmekanism/common/inventory/slot/InputInventorySlot;"),
              remap = false)
    private InputInventorySlot fenvator$scaleExtraInputs(Predicate<ItemStack> canInsert, Predicate<ItemStack> canExtract,
          IContentsListener listener, int x, int y) {
        // Example: a call with y 17 fails both tests and passes through unchanged, while y 35 or y
        // 54 falls through to the scaled slot below.
        if (y != SECONDARY_Y && y != TERTIARY_Y) {
            return InputInventorySlot.at(canInsert, canExtract, listener, x, y);
        }
        // the secondary and tertiary input slots get a scalable limit
        return StackScaledInputSlot.create((TileEntityMekanism) (Object) this, canInsert, canExtract, listener, x, y);
    }
}
