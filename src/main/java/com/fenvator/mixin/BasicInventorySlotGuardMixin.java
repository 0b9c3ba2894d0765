package com.fenvator.mixin;

import com.fenvator.bridge.InsertGuardView;

import java.util.function.Predicate;

import mekanism.api.AutomationType;
import mekanism.common.inventory.slot.BasicInventorySlot;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds an optional insert guard to {@code BasicInventorySlot} through {@link InsertGuardView}. A
 * {@code Predicate<ItemStack>} that returns true means the stack is refused, regardless of
 * {@code AutomationType}.
 *
 * Both {@code isItemValidForInsertion} and {@code isItemValid} are guarded, so a stack the guard
 * matches is rejected by either check.
 */
@Mixin(BasicInventorySlot.class)
public abstract class BasicInventorySlotGuardMixin implements InsertGuardView {

    /** Items this predicate matches are refused even when the slot itself would accept them. */
    @Unique private Predicate<ItemStack> fenvator$insertGuard;

    /**
     * Null removes the guard; each call replaces the previous guard instead of combining with it.
     */
    @Override
    public void fenvator$setInsertGuard(Predicate<ItemStack> guard) {
        this.fenvator$insertGuard = guard;
    }

    /**
     * At RETURN the original check has already run; cancellable is required for setReturnValue to
     * replace its result.
     */
    @Inject(method = "isItemValidForInsertion", at = @At("RETURN"), cancellable = true, remap = false)
    private void fenvator$guardInsertion(ItemStack stack, AutomationType automationType, CallbackInfoReturnable<Boolean> cir) {
        fenvator$applyInsertGuard(stack, cir);
    }

    @Inject(method = "isItemValid", at = @At("RETURN"), cancellable = true, remap = false)
    private void fenvator$guardValidation(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        fenvator$applyInsertGuard(stack, cir);
    }

    @Unique
    private void fenvator$applyInsertGuard(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // The guard can only turn an accepted stack into a refused one. A false result stays
        // false, and with no guard set the original answer stands.
        if (cir.getReturnValueZ() && fenvator$insertGuard != null && fenvator$insertGuard.test(stack)) {
            cir.setReturnValue(false);
        }
    }
}
