package com.fenvator.slot;

import com.fenvator.state.ExtraStackState;

import java.util.function.Predicate;

import mekanism.api.IContentsListener;
import mekanism.common.inventory.slot.InputInventorySlot;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * An input slot whose limit is scaled by the extra stack upgrade level of its owning machine.
 */
public class StackScaledInputSlot extends InputInventorySlot implements SecondaryInputSlot {

    private final TileEntityMekanism owner;
    /**
     * Kept apart from the parent's predicates because accepts is final and tests only this
     * insertion predicate, never the secondary one.
     */
    private final Predicate<ItemStack> valid;

    /** A slot that uses the same predicate for insertion and validation. */
    public static StackScaledInputSlot create(TileEntityMekanism tile, Predicate<ItemStack> valid,
          @Nullable IContentsListener listener, int x, int y) {
        // The one predicate serves for both insertion and validation.
        return new StackScaledInputSlot(tile, valid, valid, listener, x, y);
    }

    /** A slot with separate insertion and validation predicates. */
    public static StackScaledInputSlot create(TileEntityMekanism tile, Predicate<ItemStack> valid,
          Predicate<ItemStack> secondary, @Nullable IContentsListener listener, int x, int y) {
        return new StackScaledInputSlot(tile, valid, secondary, listener, x, y);
    }

    protected StackScaledInputSlot(TileEntityMekanism owner, Predicate<ItemStack> valid, Predicate<ItemStack> secondary,
          @Nullable IContentsListener listener, int x, int y) {
        super(valid, secondary, listener, x, y);
        this.owner = owner;
        this.valid = valid;
    }

    @Override
    public int getLimit(ItemStack stack) {
        // The parent limit is scaled by the owner's upgrade level. For example, 64 at level 2
        // becomes 256, while an item that stacks to one keeps 64.
        return ExtraStackState.scale(owner, super.getLimit(stack), stack);
    }

    /**
     * Accepts exactly what the insertion predicate given at construction accepts.
     */
    @Override
    public final boolean accepts(ItemStack stack) {
        return valid.test(stack);
    }

    /**
     * Gives subclasses the machine whose upgrade level scales this slot.
     */
    protected final TileEntityMekanism owner() {
        return owner;
    }
}
