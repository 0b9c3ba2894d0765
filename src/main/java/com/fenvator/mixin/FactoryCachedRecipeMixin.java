package com.fenvator.mixin;

import com.fenvator.bridge.CombiningExtraRowView;

import mekanism.api.recipes.cache.CachedRecipe;
import mekanism.common.tile.factory.TileEntityFactory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Selects the matching process on factories with an extra row before {@code getCachedRecipe} runs,
 * so the cached recipe is looked up against that process's secondary input.
 */
@Mixin(value = TileEntityFactory.class, targets = "com.jerry.mekextras.common.tile.factory.TileEntityExtraFactory")
public abstract class FactoryCachedRecipeMixin {

    @Inject(method = "getCachedRecipe", at = @At("HEAD"), remap = false)
    private void fenvator$selectProcessForCachedRecipe(int cacheIndex, CallbackInfoReturnable<CachedRecipe<?>> cir) {
        // The cast through Object is needed because the mixin class does not implement this view
        // at compile time. Other factories are unaffected.
        if ((Object) this instanceof CombiningExtraRowView row) {
            // cacheIndex is used as the process index, so both must share the same numbering.
            row.fenvator$selectProcess(cacheIndex);
        }
    }
}
