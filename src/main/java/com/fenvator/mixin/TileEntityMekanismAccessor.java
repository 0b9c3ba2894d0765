/*
 * Exposes TileEntityMekanism's protected itemHandlerManager through ItemHandlerManagerView. Other
 * code can cast any tile to that interface and reach the live manager field.
 */
package com.fenvator.mixin;

import com.fenvator.bridge.ItemHandlerManagerView;

import mekanism.common.capabilities.resolver.manager.ItemHandlerManager;
import mekanism.common.tile.base.TileEntityMekanism;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(TileEntityMekanism.class)
public abstract class TileEntityMekanismAccessor implements ItemHandlerManagerView {
    @Shadow(remap = false)
    protected ItemHandlerManager itemHandlerManager;

    @Override
    public ItemHandlerManager fenvator$getItemHandlerManager() {
        return itemHandlerManager;
    }
}
