package com.fenvator.slot;

import com.fenvator.state.ExtraRowState;

import java.util.function.Predicate;

import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.inventory.container.slot.ContainerSlotType;
import mekanism.common.inventory.container.slot.InventoryContainerSlot;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.factory.TileEntityCombiningFactory;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * A stack-scaled secondary input slot of a combining factory's extra row.
 */
public class AddonExtraInputSlot extends StackScaledInputSlot implements ExtraSecondarySlot {

    /** Which process this slot feeds. */
    private final int process;

    /**
     * While the paired slot holds something, only stacks that form a recipe with it are
     * accepted; otherwise any valid secondary ingredient is.
     */
    public static AddonExtraInputSlot create(TileEntityCombiningFactory factory, int process,
                                        IInventorySlot follower, @Nullable IContentsListener listener,
                                        int x, int y) {
        // The follower is read on every test, not at creation, so acceptance changes as the paired
        // slot fills or empties. A null follower falls back to containsRecipeB.
        Predicate<ItemStack> validity = stack -> follower != null && !follower.isEmpty()
                ? factory.containsRecipeAB(follower.getStack(), stack)
                : factory.containsRecipeB(stack);
        AddonExtraInputSlot slot = new AddonExtraInputSlot(factory, process, validity, listener, x, y);
        slot.setSlotType(ContainerSlotType.EXTRA);
        return slot;
    }

    protected AddonExtraInputSlot(TileEntityMekanism tile, int process,
                             Predicate<ItemStack> validity,
                             @Nullable IContentsListener listener, int x, int y) {
        // The same predicate guards insertion and extraction.
        super(tile, validity, validity, listener, x, y);
        this.process = process;
    }

    public int getProcess() {
        return process;
    }

    /**
     * Inert and hidden while the row is locked.
     *
     * @return {@code null} when locked, so no container slot is bound at this position
     */
    @Override
    public InventoryContainerSlot createContainerSlot() {
        return ExtraRowState.isUnlocked(owner()) ? super.createContainerSlot() : null;
    }

    @Override
    public boolean isItemValidForInsertion(ItemStack stack, AutomationType automationType) {
        // While the row is locked, insertion is refused for every automation type, whatever the
        // base predicate says.
        return ExtraRowState.isUnlocked(owner()) && super.isItemValidForInsertion(stack, automationType);
    }
}
