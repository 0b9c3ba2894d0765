package com.fenvator.mixin.mekajadeupgrade;

import com.fenvator.registry.ModItems;
import com.fenvator.registry.ModUpgrades;

import mekanism.api.Upgrade;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;

/**
 * Provides Jade upgrade icons for fenvator's two upgrade types while preserving
 * every upgrade mekajadeupgrade already understands.
 **/
@Mixin(targets = "com.devdyna.mekajadeupgrade.client.provider.UpgradeProvider")
public abstract class ModUpgradeIconMixin {

    /**
     * HEAD plus cancel means fenvator's two upgrades never reach the upstream method. Every other
     * upgrade returns early and takes the unchanged upstream path.
     */
    @Inject(method = "item(Lmekanism/api/Upgrade;I)Lsnownee/jade/api/ui/IElement;", at = @At("HEAD"), cancellable = true, remap = false)
    private void fenvator$modUpgradeIcon(Upgrade upgrade, int count, CallbackInfoReturnable<IElement> cir) {
        Item item;
        if (ModUpgrades.isCombining(upgrade)) {
            item = ModItems.COMBINING_SLOT_UPGRADE.get();
        } else if (ModUpgrades.isExtraStack(upgrade)) {
            item = ModItems.EXTRA_STACK_UPGRADE.get();
        } else {
            return;
        }
        // The x translation equals the upgrade count, so the icon shifts right by count, e.g. 3
        // installed moves it 3 along x.
        cir.setReturnValue(IElementHelper.get().item(new ItemStack(item), 0.55F)
              .size(new Vec2(10.0F, 10.0F))
              .translate(new Vec2(count, -2.0F)).message(null));
    }
}
