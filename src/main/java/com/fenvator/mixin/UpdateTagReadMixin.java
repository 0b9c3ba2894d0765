/*
 * Adds a per-tile boolean to every TileEntityUpdateable and exposes it through ExtraRowView. The
 * flag is false until an update tag sets it. Only a change of value goes on to the container
 * check, so repeated tags with the same state close nothing.
 */
package com.fenvator.mixin;

import com.fenvator.bridge.ExtraRowView;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.base.TileEntityUpdateable;
import mekanism.common.tile.factory.TileEntityCombiningFactory;

import net.minecraft.client.Minecraft;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mirrors the server's row flag on the client, and closes the player's open
 * container on a combining factory when its row state flips, so that reopening
 * the menu rebuilds it with the new layout.
 */
@Mixin(TileEntityUpdateable.class)
public abstract class UpdateTagReadMixin implements ExtraRowView {
    @Unique
    private static final String FENVATOR_EXTRA_ROW_KEY = "fenvator:combining_extra_row";

    @Unique
    private boolean fenvator$rowInstalled;

    @Override
    public boolean fenvator$extraRowInstalled() {
        return fenvator$rowInstalled;
    }

    @Inject(method = "handleUpdateTag",
            at = @At("TAIL"),
            remap = false)
    private void fenvator$readUpdateTag(CompoundTag tag, HolderLookup.Provider provider, CallbackInfo ci) {
        // The writer adds the key only when the row is unlocked, so a missing key reads as false.
        boolean nowInstalled = tag.contains(FENVATOR_EXTRA_ROW_KEY) && tag.getBoolean(FENVATOR_EXTRA_ROW_KEY);
        if (fenvator$rowInstalled == nowInstalled) {
            return;
        }
        fenvator$rowInstalled = nowInstalled;
        // Non-combining tiles still update their flag but never close a menu.
        if ((Object) this instanceof TileEntityCombiningFactory combining) {
            fenvator$closeOpenContainer(combining);
        }
    }

    @Unique
    private static void fenvator$closeOpenContainer(TileEntityCombiningFactory factory) {
        Minecraft mc = Minecraft.getInstance();
        // With no client player there is no open menu to close.
        if (mc.player == null) {
            return;
        }
        // The tiles are compared by identity, so only a menu opened on this exact tile instance is
        // closed.
        if (mc.player.containerMenu instanceof MekanismTileContainer<?> open && open.getTileEntity() == factory) {
            mc.player.closeContainer();
        }
    }
}
