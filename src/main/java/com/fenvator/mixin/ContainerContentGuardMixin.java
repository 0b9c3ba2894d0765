package com.fenvator.mixin;

import com.fenvator.FenvaTor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Guards {@code AbstractContainerMenu.initializeContents} against receiving more slot contents than
 * the menu has slots. The extra contents are dropped and an error naming the menu is logged, so the
 * open proceeds instead of failing.
 */
@Mixin(AbstractContainerMenu.class)
public abstract class ContainerContentGuardMixin {

    @Inject(method = "initializeContents(ILjava/util/List;Lnet/minecraft/world/item/ItemStack;)V", at = @At("HEAD"), cancellable = true)
    private void fenvator$guardSlotCount(int stateId, List<ItemStack> items, ItemStack carried, CallbackInfo ci) {
        AbstractContainerMenu menu = (AbstractContainerMenu) (Object) this;
        int slots = menu.slots.size();
        // Equal or fewer contents pass through untouched.
        if (items.size() <= slots) {
            return;
        }
        FenvaTor.LOGGER.error(
              "Server sent {} slot contents for a {}-slot menu ({}); truncating to avoid a disconnect. The GUI layout is out of sync - reopen it.",
              items.size(), slots, menu.getClass().getSimpleName());
        // Re-enters with the trimmed list, which passes the size check and runs the original body.
        // For example, 40 contents for a 38-slot menu keep the first 38.
        menu.initializeContents(stateId, new ArrayList<>(items.subList(0, slots)), carried);
        // Cancels so the original body does not also run with the oversized list.
        ci.cancel();
    }
}
