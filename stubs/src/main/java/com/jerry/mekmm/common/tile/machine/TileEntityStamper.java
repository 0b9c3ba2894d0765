// Stand-in for More Machines's TileEntityStamper (the host is not served here): only what the mod and its tests use.
package com.jerry.mekmm.common.tile.machine;

import java.util.Set;

import mekanism.api.IContentsListener;
import mekanism.api.Upgrade;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.capabilities.holder.slot.InventorySlotHelper;
import mekanism.common.inventory.slot.InputInventorySlot;
import mekanism.common.inventory.slot.OutputInventorySlot;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;

/** More Machines' stamper: an input, a mold, one output. */
public class TileEntityStamper extends TileEntityMekanism {

    public TileEntityStamper(BlockPos pos) {
        super(pos, Set.of(Upgrade.SPEED, Upgrade.ENERGY, Upgrade.MUFFLING));
        initInventory();
    }

    @Override
    protected IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        return getInitialInventory(listener, listener, listener);
    }

    protected IInventorySlotHolder getInitialInventory(IContentsListener listener, IContentsListener recipeCacheListener,
          IContentsListener recipeCacheUnpauseListener) {
        InventorySlotHelper builder = InventorySlotHelper.forSideWithConfig(null);
        // Both input slots accept any item here, whereas More Machines' stamper checks its inputs
        // against its recipes.
        builder.addSlot(InputInventorySlot.at(stack -> true, stack -> true, recipeCacheListener, 64, 17));
        builder.addSlot(InputInventorySlot.at(stack -> true, stack -> true, recipeCacheListener, 64, 53));
        builder.addSlot(OutputInventorySlot.at(recipeCacheUnpauseListener, 116, 35));
        return builder.build();
    }
}
