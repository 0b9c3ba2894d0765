package com.fenvator.mixin;

import com.fenvator.registry.ModUpgrades;

import mekanism.api.Upgrade;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Adds the mod's upgrades to Mekanism's otherwise closed {@link Upgrade} enum.
 */
@Mixin(Upgrade.class)
public abstract class UpgradeMixin {
    /**
     * Redirects the synthetic $values() call in the static initializer, so the array returned here
     * is what values() holds from then on.
     */
    @Redirect(method = "<clinit>",
              at = @At(value = "INVOKE",
                       target = "Lmekanism/api/Upgrade;$values()[Lmekanism/api/Upgrade;"),
              remap = false)
    private static Upgrade[] fenvator$appendModUpgrades() {
        //replaces the enum's values array with one that also holds the mod's upgrades
        return ModUpgrades.valuesWithModUpgrades();
    }
}
