// Stand-in for Mekanism's IInventorySlot (the host is not served here): only what the mod and its tests use.
package mekanism.api.inventory;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.common.inventory.container.slot.InventoryContainerSlot;

import net.minecraft.world.item.ItemStack;

public interface IInventorySlot {

    ItemStack getStack();

    void setStack(ItemStack stack);

    ItemStack insertItem(ItemStack stack, Action action, AutomationType automationType);

    ItemStack extractItem(int amount, Action action, AutomationType automationType);

    int getLimit(ItemStack stack);

    boolean isItemValid(ItemStack stack);

    InventoryContainerSlot createContainerSlot();

    default boolean isEmpty() {
        return getStack().isEmpty();
    }

    default int getCount() {
        return getStack().getCount();
    }
}
