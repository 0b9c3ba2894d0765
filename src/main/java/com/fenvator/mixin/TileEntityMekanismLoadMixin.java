/*
 * Runs ExtraRowLayout.sync once TileEntityMekanism.loadAdditional has finished, so a machine
 * loaded from saved data gets the row layout matching its stored upgrades rather than the one it
 * was constructed with. Injecting at TAIL makes sure sync sees the loaded state.
 */
package com.fenvator.mixin;

import com.fenvator.slot.ExtraRowLayout;

import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TileEntityMekanism.class)
public abstract class TileEntityMekanismLoadMixin {
    @Inject(method = "loadAdditional",
            at = @At("TAIL"),
            remap = false)
    private void fenvator$syncRowOnLoad(CompoundTag nbt, HolderLookup.Provider provider, CallbackInfo ci) {
        //re-sync the row layout once saved data is loaded
        ExtraRowLayout.sync((TileEntityMekanism) (Object) this);
    }
}
