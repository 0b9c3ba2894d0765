/*
 * An input slot that stands in for the secondary row while the row is locked. It yields a menu
 * slot and accepts insertion only while ExtraRowState reports the owner locked, and does neither
 * once the row is unlocked. Its capacity comes from StackScaledInputSlot.
 */
package com.fenvator.slot;

import com.fenvator.state.ExtraRowState;

import java.util.function.Predicate;

import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.common.inventory.container.slot.InventoryContainerSlot;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class CombiningSharedSecondarySlot extends StackScaledInputSlot
      implements ExtraSecondarySlot {

    public static CombiningSharedSecondarySlot create(TileEntityMekanism tile,
          Predicate<ItemStack> validity, @Nullable IContentsListener listener, int x, int y) {
        // The same predicate governs both insertion and extraction.
        return new CombiningSharedSecondarySlot(tile, validity, validity, listener, x, y);
    }

    protected CombiningSharedSecondarySlot(TileEntityMekanism tile, Predicate<ItemStack> canInsert,
          Predicate<ItemStack> canExtract, @Nullable IContentsListener listener, int x, int y) {
        super(tile, canInsert, canExtract, listener, x, y);
    }

    /**
     * Shown while the row is locked; hidden while the row is active.
     */
    @Override
    public InventoryContainerSlot createContainerSlot() {
        // Null means no container slot is bound for this slot while the row is unlocked.
        return ExtraRowState.isUnlocked(owner()) ? null : super.createContainerSlot();
    }

    /** Locked-mode insertion accepts the base validity; active mode is inert. */
    @Override
    public boolean isItemValidForInsertion(ItemStack stack, AutomationType automationType) {
        // The lock check comes first, so the base validity predicate is never consulted while the
        // row is unlocked.
        return !ExtraRowState.isUnlocked(owner()) && super.isItemValidForInsertion(stack, automationType);
    }
}
