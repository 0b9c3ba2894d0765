/*
 * Calls ExtraRowLayout.sync on the tile at the head of every MekanismTileContainer constructor, so
 * the tile's row layout already matches its state when the constructor adds slots. Syncing later
 * would build the container on the old layout. The handler is static because code injected before
 * a constructor's super call cannot use this.
 */
package com.fenvator.mixin;

import com.fenvator.slot.ExtraRowLayout;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MekanismTileContainer.class)
public abstract class MekanismTileContainerMixin {
    @Inject(method = "<init>",
            at = @At("HEAD"),
            remap = false)
    private static void fenvator$syncLayoutBeforeSlots(ContainerTypeRegistryObject<?> type, int windowId, Inventory inv, TileEntityMekanism tile, CallbackInfo ci) {
        //sync the row layout before the container adds its slots
        ExtraRowLayout.sync(tile);
    }
}
