// Stand-in for Mekanism's InputInventorySlot (the host is not served here): only what the mod and its tests use.
package mekanism.common.inventory.slot;

import java.util.function.Predicate;

import mekanism.api.IContentsListener;
import mekanism.common.inventory.container.slot.ContainerSlotType;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class InputInventorySlot extends BasicInventorySlot {

    public static InputInventorySlot at(Predicate<ItemStack> isItemValid, @Nullable IContentsListener listener, int x, int y) {
        return at(isItemValid, isItemValid, listener, x, y);
    }

    public static InputInventorySlot at(Predicate<ItemStack> insertPredicate, Predicate<ItemStack> isItemValid,
          @Nullable IContentsListener listener, int x, int y) {
        // Null predicates pass through unchecked in this stub, unlike Mekanism, which rejects them
        // with a NullPointerException.
        return new InputInventorySlot(insertPredicate, isItemValid, listener, x, y);
    }

    protected InputInventorySlot(Predicate<ItemStack> insertPredicate, Predicate<ItemStack> isItemValid,
          @Nullable IContentsListener listener, int x, int y) {
        super(insertPredicate, isItemValid, listener, x, y);
        setSlotType(ContainerSlotType.INPUT);
    }
}
