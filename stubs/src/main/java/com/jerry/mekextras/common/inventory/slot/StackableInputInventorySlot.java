// Stand-in for Mekanism Extras's StackableInputInventorySlot (the host is not served here): only what the mod and its tests use.
package com.jerry.mekextras.common.inventory.slot;

import com.jerry.mekextras.common.tier.ExtraFactoryTier;

import java.util.function.Predicate;

import mekanism.api.IContentsListener;
import mekanism.common.inventory.slot.InputInventorySlot;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** An input slot of an Extras factory of the given tier. */
public class StackableInputInventorySlot extends InputInventorySlot {

    protected final ExtraFactoryTier tier;

    public static StackableInputInventorySlot at(ExtraFactoryTier tier, Predicate<ItemStack> validator,
          @Nullable IContentsListener listener, int x, int y) {
        return new StackableInputInventorySlot(tier, validator, validator, listener, x, y);
    }

    protected StackableInputInventorySlot(ExtraFactoryTier tier, Predicate<ItemStack> insertPredicate,
          Predicate<ItemStack> isItemValid, @Nullable IContentsListener listener, int x, int y) {
        super(insertPredicate, isItemValid, listener, x, y);
        this.tier = tier;
    }
}
