/*
 * Redirects the InputInventorySlot.at calls inside the stamper's getInitialInventory so that only
 * the slot created at y 53 becomes a StackScaledInputSlot bound to the stamper tile. Every other
 * input slot is built by the unchanged call with the same arguments.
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

@Mixin(targets = "com.jerry.mekmm.common.tile.machine.TileEntityStamper")
public abstract class StamperMoldSlotMixin implements StackScalableTile {

    /**
     * Compared with the y argument of each redirected call; the x argument plays no part in the
     * match.
     */
    private static final int MOLD_Y = 53;

    @Redirect(method = "getInitialInventory(Lmekanism/api/IContentsListener;Lmekanism/api/IContentsListener;Lmekanism/api/IContentsListener;)Lmekanism/common/capabilities/holder/slot/IInventorySlotHolder;",
              at = @At(value = "INVOKE",
                       target = "Lmekanism/common/inventory/slot/InputInventorySlot;at(Ljava/util/function/Predicate;Ljava/util/function/Predicate;Lmekanism/api/IContentsListener;II)Lmekanism/common/inventory/slot/InputInventorySlot;"),
              remap = false)
    private InputInventorySlot fenvator$scaleMoldSlot(Predicate<ItemStack> canInsert, Predicate<ItemStack> canExtract,
          IContentsListener listener, int x, int y) {
        if (y == MOLD_Y) {
            // At run time the mixin instance is the target tile, so the double cast through Object
            // lets the compiler accept it as TileEntityMekanism.
            return StackScaledInputSlot.create((TileEntityMekanism) (Object) this, canInsert, canExtract, listener, x, y);
        }
        return InputInventorySlot.at(canInsert, canExtract, listener, x, y);
    }
}
