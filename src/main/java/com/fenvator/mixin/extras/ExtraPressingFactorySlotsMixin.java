/*
 * Replaces the pressing factory's input slots as they are built. Inside addSlots, every call to
 * StackableInputInventorySlot.at with exactly the tier, validator, listener, x, y signature is
 * redirected to ExtrasStackedInputSlot.createExtra. Those same arguments are passed on, together
 * with the tile. Implementing StackScalableTile adds that interface to the target tile.
 */
package com.fenvator.mixin.extras;

import com.jerry.mekextras.common.inventory.slot.StackableInputInventorySlot;
import com.jerry.mekextras.common.tier.ExtraFactoryTier;
import com.fenvator.bridge.StackScalableTile;
import com.fenvator.slot.ExtrasStackedInputSlot;

import java.util.function.Predicate;

import mekanism.api.IContentsListener;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Swaps each Pressing Factory input slot for an ExtrasStackedInputSlot while
 * the slots are being built. The tile is handed to ExtrasStackedInputSlot
 * explicitly.
 **/
@Mixin(targets = "com.jerry.mekextras.common.integration.mekmm.tile.factory.TileEntityExtraPressingFactory")
public abstract class ExtraPressingFactorySlotsMixin implements StackScalableTile {

    /**
     * Exact-descriptor INVOKE redirect on the upstream's
     * StackableInputInventorySlot.at(ExtraFactoryTier, Predicate, IContentsListener, int, int).
     **/
    @Redirect(
          method = "addSlots(Lmekanism/common/capabilities/holder/slot/InventorySlotHelper;Lmekanism/api/IContentsListener;Lmekanism/api/IContentsListener;)V",
          at = @At(
                value = "INVOKE",
                target = "Lcom/jerry/mekextras/common/inventory/slot/StackableInputInventorySlot;at(Lcom/jerry/mekextras/common/tier/ExtraFactoryTier;Ljava/util/function/Predicate;Lmekanism/api/IContentsListener;II)Lcom/jerry/mekextras/common/inventory/slot/StackableInputInventorySlot;"
          ),
          remap = false)
    private StackableInputInventorySlot fenvator$scaleExtraSlots(ExtraFactoryTier tier,
          Predicate<ItemStack> validator, IContentsListener listener, int x, int y) {
        // The static at factory never sees the tile, so this is passed explicitly, cast through
        // Object because the compiler only knows the mixin type. Whatever createExtra returns must
        // still be a StackableInputInventorySlot, because addSlots uses that type.
        return ExtrasStackedInputSlot.createExtra(
              (TileEntityMekanism) (Object) this, tier, validator, listener, x, y);
    }
}
