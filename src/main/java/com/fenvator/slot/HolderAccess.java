/*
 * Reaches a Mekanism tile's inventory slot holder through two bridge interfaces. The tile must
 * expose its item handler manager, and that manager must expose its typed holder.
 */
package com.fenvator.slot;

import com.fenvator.bridge.HolderManagerView;
import com.fenvator.bridge.ItemHandlerManagerView;

import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.tile.base.TileEntityMekanism;

import org.jetbrains.annotations.Nullable;

public final class HolderAccess {

    private HolderAccess() {
    }

    /**
     * Returns null when either the tile or its manager lacks the needed bridge interface.
     */
    @Nullable
    public static IInventorySlotHolder holderOf(TileEntityMekanism tile) {
        if (!(tile instanceof ItemHandlerManagerView view)) {
            return null;
        }
        return view.fenvator$getItemHandlerManager() instanceof HolderManagerView managed
              ? managed.fenvator$getHolderTyped()
              : null;
    }
}
