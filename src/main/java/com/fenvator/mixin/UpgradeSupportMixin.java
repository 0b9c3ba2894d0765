/*
 * Widens the result of getSupportedUpgrade for combining-row and stack-scalable machines.
 * Combining-row tiles gain the combining-slots upgrade, and both kinds gain the extra-stack
 * upgrade, each only when ModUpgrades returns it as non-null. The widened set is built once per
 * tile instance and cached, and every later call returns the cache. Later changes to the original
 * set therefore do not appear.
 */
package com.fenvator.mixin;

import com.fenvator.FenvaTor;
import com.fenvator.bridge.CombiningRowTile;
import com.fenvator.bridge.StackScalableTile;
import com.fenvator.registry.ModUpgrades;

import java.util.LinkedHashSet;
import java.util.Set;

import mekanism.api.Upgrade;
import mekanism.common.tile.base.TileEntityMekanism;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds the mod's upgrades to the supported upgrades of combining-row and
 * stack-scalable machines that already support upgrades.
 */
@Mixin(TileEntityMekanism.class)
public abstract class UpgradeSupportMixin {
    @Unique
    private Set<Upgrade> fenvator$supportedWithModUpgrades;

    @Inject(method = "getSupportedUpgrade",
            at = @At("RETURN"),
            cancellable = true,
            remap = false)
    private void fenvator$supportModUpgrades(CallbackInfoReturnable<Set<Upgrade>> cir) {
        Upgrade combiningSlots = ModUpgrades.combiningSlots();
        Upgrade extraStack = ModUpgrades.extraStack();
        // Either upgrade may come back null; when both are null there is nothing to add.
        if (combiningSlots == null && extraStack == null) {
            return;
        }
        // At runtime this code is merged into the tile class, so these checks test the actual
        // tile.
        boolean takesCombining = this instanceof CombiningRowTile;
        boolean takesScalable = this instanceof StackScalableTile;
        if (!takesCombining && !takesScalable) {
            return;
        }
        Set<Upgrade> supported = cir.getReturnValue();
        if (supported == null || supported.isEmpty()) {
            //not an upgradeable machine: add nothing
            return;
        }
        if (fenvator$supportedWithModUpgrades == null) {
            Set<Upgrade> extended = new LinkedHashSet<>(supported);
            if (combiningSlots != null && takesCombining) {
                extended.add(combiningSlots);
            }
            // Added for combining-row tiles too, with no check of takesScalable.
            if (extraStack != null) {
                extended.add(extraStack);
            }
            // Set.copyOf makes the cache unmodifiable but does not keep the LinkedHashSet order.
            // For example, a tile with 4 supported upgrades on a combining-row machine with both
            // upgrades present advertises 6.
            fenvator$supportedWithModUpgrades = Set.copyOf(extended);
            FenvaTor.LOGGER.info("{} now advertises the mod's upgrades (supported: {})",
                    getClass().getSimpleName(), fenvator$supportedWithModUpgrades.size());
        }
        cir.setReturnValue(fenvator$supportedWithModUpgrades);
    }
}
