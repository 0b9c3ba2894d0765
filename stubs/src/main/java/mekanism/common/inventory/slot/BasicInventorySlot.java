// Stand-in for Mekanism's BasicInventorySlot (the host is not served here): only what the mod and its tests use.
package mekanism.common.inventory.slot;

import java.util.function.Predicate;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.inventory.container.slot.ContainerSlotType;
import mekanism.common.inventory.container.slot.InventoryContainerSlot;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class BasicInventorySlot implements IInventorySlot {

    public static final int DEFAULT_LIMIT = 64;

    private final Predicate<ItemStack> canInsert;
    private final Predicate<ItemStack> validator;
    @Nullable
    private final IContentsListener listener;
    private final int limit;
    private int x;
    private int y;
    private ContainerSlotType slotType = ContainerSlotType.NORMAL;
    private ItemStack current = ItemStack.EMPTY;

    protected BasicInventorySlot(Predicate<ItemStack> canInsert, Predicate<ItemStack> validator,
          @Nullable IContentsListener listener, int x, int y) {
        this.canInsert = canInsert;
        this.validator = validator;
        this.listener = listener;
        // The limit is always 64 here, while Mekanism's slot takes its limit as a constructor
        // argument.
        this.limit = DEFAULT_LIMIT;
        this.x = x;
        this.y = y;
    }

    @Override
    public ItemStack getStack() {
        return current;
    }

    @Override
    public void setStack(ItemStack stack) {
        // Stores the given stack itself, with no validity check; Mekanism's slot copies it and
        // throws on a stack it does not accept.
        current = stack.isEmpty() ? ItemStack.EMPTY : stack;
        onContentsChanged();
    }

    /**
     * The automation type is ignored here, while Mekanism's slot passes it to its insert
     * predicate.
     */
    public boolean isItemValidForInsertion(ItemStack stack, AutomationType automationType) {
        return canInsert.test(stack);
    }

    @Override
    public boolean isItemValid(ItemStack stack) {
        return validator.test(stack);
    }

    @Override
    public int getLimit(ItemStack stack) {
        return stack.isEmpty() ? limit : Math.min(limit, stack.getMaxStackSize());
    }

    @Override
    public ItemStack insertItem(ItemStack stack, Action action, AutomationType automationType) {
        if (stack.isEmpty() || !isItemValid(stack) || !isItemValidForInsertion(stack, automationType)
            || !current.isEmpty() && !ItemStack.isSameItemSameComponents(current, stack)) {
            return stack;
        }
        int toAdd = Math.min(stack.getCount(), getLimit(stack) - current.getCount());
        if (toAdd <= 0) {
            return stack;
        }
        if (action.execute()) {
            setStack(stack.copyWithCount(current.getCount() + toAdd));
        }
        return stack.copyWithCount(stack.getCount() - toAdd);
    }

    @Override
    public ItemStack extractItem(int amount, Action action, AutomationType automationType) {
        // Every automation type may extract here, while Mekanism's slot first checks its extract
        // predicate.
        int taken = Math.min(amount, current.getCount());
        if (taken <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack result = current.copyWithCount(taken);
        if (action.execute()) {
            setStack(current.copyWithCount(current.getCount() - taken));
        }
        return result;
    }

    public void setSlotType(ContainerSlotType slotType) {
        this.slotType = slotType;
    }

    public void onContentsChanged() {
        if (listener != null) {
            listener.onContentsChanged();
        }
    }

    @Override
    public InventoryContainerSlot createContainerSlot() {
        return new InventoryContainerSlot(this, x, y, slotType);
    }
}
