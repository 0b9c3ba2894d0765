package com.fenvator.bridge;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

/**
 * Lets a predicate be installed that gates which item stacks a machine accepts.
 */
public interface InsertGuardView {

    /**
     * Stacks for which the guard returns false are not accepted by the machine.
     */
    void fenvator$setInsertGuard(Predicate<ItemStack> guard);
}
