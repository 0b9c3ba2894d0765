// Stand-in for Mekanism's OutputInventorySlot (the host is not served here): only what the mod and its tests use.
package mekanism.common.inventory.slot;

import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.common.inventory.container.slot.ContainerSlotType;

import net.minecraft.world.item.ItemStack;

/** Only the machine itself puts items in. */
public class OutputInventorySlot extends BasicInventorySlot {

    public static OutputInventorySlot at(IContentsListener listener, int x, int y) {
        return new OutputInventorySlot(listener, x, y);
    }

    private OutputInventorySlot(IContentsListener listener, int x, int y) {
        super(stack -> true, stack -> true, listener, x, y);
        setSlotType(ContainerSlotType.OUTPUT);
    }

    @Override
    public boolean isItemValidForInsertion(ItemStack stack, AutomationType automationType) {
        return automationType == AutomationType.INTERNAL && super.isItemValidForInsertion(stack, automationType);
    }
}
