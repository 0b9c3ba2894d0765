/*
 * For combining-row tiles whose extra row is unlocked, appends a true flag under the shared key to
 * the reduced update tag, for UpdateTagReadMixin to read. Locked tiles get no key at all rather
 * than false, and the reader treats that as not installed.
 */
package com.fenvator.mixin;

import com.fenvator.bridge.CombiningRowTile;
import com.fenvator.state.ExtraRowState;

import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Carries the unlocked row state to the client in the reduced update tag.
 */
@Mixin(TileEntityMekanism.class)
public abstract class UpdateTagWriteMixin {
    @Unique
    private static final String FENVATOR_EXTRA_ROW_KEY = "fenvator:combining_extra_row";

    @Inject(method = "getReducedUpdateTag",
            at = @At("TAIL"),
            remap = false)
    private void fenvator$writeUpdateTag(HolderLookup.Provider provider, CallbackInfoReturnable<CompoundTag> cir) {
        // Other machines return early, so their tags are never touched.
        if (!((Object) this instanceof CombiningRowTile)) {
            return;
        }
        TileEntityMekanism tile = (TileEntityMekanism) (Object) this;
        if (ExtraRowState.isUnlocked(tile)) {
            CompoundTag tag = cir.getReturnValue();
            // The returned tag is changed in place, so the caller sends it with the added key; a
            // null tag is skipped.
            if (tag != null) {
                tag.putBoolean(FENVATOR_EXTRA_ROW_KEY, true);
            }
        }
    }
}
