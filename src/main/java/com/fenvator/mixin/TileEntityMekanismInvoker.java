/*
 * Lets mod code call TileEntityMekanism's getListener and getInitialInventory on any tile by
 * casting it to this interface. Mixin generates each method so that it forwards directly to the
 * named target with the same arguments.
 */
package com.fenvator.mixin;

import mekanism.api.IContentsListener;
import mekanism.common.attachments.containers.ContainerType;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.tile.base.TileEntityMekanism;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(TileEntityMekanism.class)
public interface TileEntityMekanismInvoker {
    @Invoker("getListener")
    IContentsListener fenvator$invokeGetListener(ContainerType<?, ?, ?> containerType, IContentsListener original);

    @Invoker("getInitialInventory")
    IInventorySlotHolder fenvator$invokeGetInitialInventory(IContentsListener listener);
}
