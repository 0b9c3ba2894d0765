package com.fenvator.mixin;

import com.fenvator.bridge.HolderManagerView;

import mekanism.common.capabilities.holder.IHolder;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.capabilities.resolver.manager.CapabilityHandlerManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Exposes a {@code CapabilityHandlerManager}'s holder through {@link HolderManagerView}, returning
 * it only when it is an {@code IInventorySlotHolder} and null otherwise.
 */
@Mixin(CapabilityHandlerManager.class)
public abstract class CapabilityHandlerManagerAccessor implements HolderManagerView {

    /**
     * remap is off because getHolder is a Mekanism method with no mapped Minecraft name.
     */
    @Shadow(remap = false)
    protected abstract IHolder getHolder();

    @Override
    public IInventorySlotHolder fenvator$getHolderTyped() {
        // A holder of another type, or no holder at all, yields null, so callers must null-check.
        return this.getHolder() instanceof IInventorySlotHolder holder ? holder : null;
    }
}
