/*
 * An extra-factory-tier input slot whose capacity and visibility follow the owning machine's
 * state. Each instance carries a Role chosen by its factory method. SHARED is shown and accepts
 * insertion only while the row is locked, ROW only while it is unlocked, and EXTRA ignores the row
 * state. getLimit scales the tier's limit through ExtraStackState, and accepts tests the raw
 * validity predicate with no row-state check.
 */
package com.fenvator.slot;

import com.jerry.mekextras.common.inventory.slot.StackableInputInventorySlot;
import com.jerry.mekextras.common.tier.ExtraFactoryTier;
import com.fenvator.state.ExtraRowState;
import com.fenvator.state.ExtraStackState;

import java.util.function.Predicate;

import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.common.inventory.container.slot.ContainerSlotType;
import mekanism.common.inventory.container.slot.InventoryContainerSlot;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.world.item.ItemStack;

public class ExtrasStackedInputSlot extends StackableInputInventorySlot
      implements ExtraSecondarySlot, SecondaryInputSlot {

    private enum Role {SHARED, ROW, EXTRA}

    /**
     * Kept because the limit scaling and row checks need the tile, which the superclass
     * constructor does not take.
     */
    private final TileEntityMekanism owner;
    private final Role role;
    /**
     * The same predicate is given to super for insertion and extraction, and kept here so accepts
     * can test it directly.
     */
    private final Predicate<ItemStack> valid;

    public static ExtrasStackedInputSlot create(TileEntityMekanism tile, ExtraFactoryTier tier,
          Predicate<ItemStack> validity, IContentsListener listener, int x, int y) {
        return new ExtrasStackedInputSlot(tile, tier, validity, listener, x, y, Role.SHARED);
    }

    public static ExtrasStackedInputSlot createRow(TileEntityMekanism tile, ExtraFactoryTier tier,
          Predicate<ItemStack> validity, IContentsListener listener, int x, int y) {
        return new ExtrasStackedInputSlot(tile, tier, validity, listener, x, y, Role.ROW);
    }

    public static ExtrasStackedInputSlot createExtra(TileEntityMekanism tile, ExtraFactoryTier tier,
          Predicate<ItemStack> validity, IContentsListener listener, int x, int y) {
        return new ExtrasStackedInputSlot(tile, tier, validity, listener, x, y, Role.EXTRA);
    }

    protected ExtrasStackedInputSlot(TileEntityMekanism tile, ExtraFactoryTier tier,
                                Predicate<ItemStack> validity, IContentsListener listener,
                                int x, int y, Role role) {
        super(tier, validity, validity, listener, x, y);
        this.owner = tile;
        this.role = role;
        this.valid = validity;
        // Every role is typed EXTRA for the container, whatever its visibility rule.
        setSlotType(ContainerSlotType.EXTRA);
    }

    @Override
    public int getLimit(ItemStack stack) {
        // The tier-derived limit from the superclass goes to ExtraStackState.scale along with the
        // stack, and its result is the final limit.
        return ExtraStackState.scale(owner, super.getLimit(stack), stack);
    }

    @Override
    public boolean accepts(ItemStack stack) {
        // Unlike isItemValidForInsertion, this ignores the row state and the automation type.
        return valid.test(stack);
    }

    /**
     * The shared slot is shown only while the row is locked, row slots only while it is
     * unlocked; extra slots are always shown.
     */
    @Override
    public InventoryContainerSlot createContainerSlot() {
        boolean unlocked = ExtraRowState.isUnlocked(owner);
        return switch (role) {
            case SHARED -> unlocked ? null : super.createContainerSlot();
            case ROW -> unlocked ? super.createContainerSlot() : null;
            case EXTRA -> super.createContainerSlot();
        };
    }

    /**
     * Valid only while the row state matches the slot's role; validity against the base
     * predicate follows. Extra slots ignore the row state.
     */
    @Override
    public boolean isItemValidForInsertion(ItemStack stack, AutomationType automationType) {
        // Example: a ROW slot with the row locked gives false != true, so it is refused. A SHARED
        // slot while locked gives false != false, so it proceeds to the base check.
        if (role != Role.EXTRA && (ExtraRowState.isUnlocked(owner) != (role == Role.ROW))) {
            return false;
        }
        return super.isItemValidForInsertion(stack, automationType);
    }
}
