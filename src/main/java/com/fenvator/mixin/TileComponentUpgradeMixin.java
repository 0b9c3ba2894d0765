/*
 * Enforces conflicts between upgrades on a machine's upgrade component and leaves each decision to
 * UpgradeConflicts. At construction it gives the upgrade slot an insert guard, but only when the
 * slot implements InsertGuardView. The supports and getSupportedTypes hooks hide suppressed
 * upgrades from callers. The addUpgrades hook refuses an install while a conflicting upgrade is
 * already in place.
 */
package com.fenvator.mixin;

import com.fenvator.bridge.InsertGuardView;
import com.fenvator.registry.ModUpgrades;
import com.fenvator.state.UpgradeConflicts;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import mekanism.api.Upgrade;
import mekanism.common.inventory.slot.UpgradeInventorySlot;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.TileComponentUpgrade;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TileComponentUpgrade.class)
public abstract class TileComponentUpgradeMixin {
    @Shadow
    private TileEntityMekanism tile;

    @Shadow
    private UpgradeInventorySlot upgradeSlot;

    @Inject(method = "<init>",
            at = @At("TAIL"),
            remap = false)
    private void fenvator$installConflictGuard(TileEntityMekanism tile, CallbackInfo ci) {
        // Copied into a local so the guard lambda keeps the host tile as it stands when the
        // constructor ends.
        TileEntityMekanism host = this.tile;
        if (upgradeSlot instanceof InsertGuardView guard) {
            guard.fenvator$setInsertGuard(stack -> UpgradeConflicts.blocks(host, stack));
        }
    }

    @Inject(method = "supports",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private void fenvator$suppressConflictingUpgrade(Upgrade upgrade, CallbackInfoReturnable<Boolean> cir) {
        // Setting a value at HEAD cancels the call, so the original supports never runs for a
        // suppressed upgrade.
        if (UpgradeConflicts.suppressed((TileComponentUpgrade) (Object) this, upgrade)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "getSupportedTypes",
            at = @At("RETURN"),
            cancellable = true,
            remap = false)
    private void fenvator$filterSupportedTypes(CallbackInfoReturnable<Set<Upgrade>> cir) {
        Set<Upgrade> supported = cir.getReturnValue();
        if (supported == null || supported.isEmpty()) {
            return;
        }
        TileComponentUpgrade component = (TileComponentUpgrade) (Object) this;
        // The copy is made lazily, only on the first removal. When nothing is suppressed, the
        // original set is returned unchanged, with no allocation.
        Set<Upgrade> filtered = null;
        for (Upgrade upgrade : supported) {
            // Only the mod's own upgrades are tested; Mekanism's upgrades are never removed here.
            if (ModUpgrades.isModUpgrade(upgrade) && UpgradeConflicts.suppressed(component, upgrade)) {
                if (filtered == null) {
                    filtered = new LinkedHashSet<>(supported);
                }
                filtered.remove(upgrade);
            }
        }
        if (filtered != null) {
            // Returned as an unmodifiable view of the copy, in the original order.
            cir.setReturnValue(Collections.unmodifiableSet(filtered));
        }
    }

    @Inject(method = "addUpgrades(Lmekanism/api/Upgrade;I)I",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private void fenvator$refuseConflictingInstall(Upgrade type, int amount, CallbackInfoReturnable<Integer> cir) {
        // Returning 0 reports to the caller that no upgrades were added, so it keeps the stack.
        if (UpgradeConflicts.installedConflict(tile, type) != null) {
            //a conflicting upgrade is already installed: install nothing
            cir.setReturnValue(0);
        }
    }
}
