// Stand-in for Mekanism's InventorySlotHelper (the host is not served here): only what the mod and its tests use.
package mekanism.common.capabilities.holder.slot;

import java.util.List;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.capabilities.holder.ConfigHolder;
import mekanism.common.tile.component.config.slot.InventorySlotInfo;
import mekanism.common.tile.interfaces.ISideConfiguration;

import net.minecraft.core.Direction;

public final class InventorySlotHelper {

    private final Holder holder;

    private InventorySlotHelper(ISideConfiguration configuration) {
        holder = new Holder(configuration);
    }

    public static InventorySlotHelper forSideWithConfig(ISideConfiguration configuration) {
        return new InventorySlotHelper(configuration);
    }

    public <SLOT extends IInventorySlot> SLOT addSlot(SLOT slot) {
        holder.add(slot);
        return slot;
    }

    public IInventorySlotHolder build() {
        return holder;
    }

    private static class Holder extends ConfigHolder<IInventorySlot> implements IInventorySlotHolder {

        Holder(ISideConfiguration configuration) {
            super(configuration);
        }

        void add(IInventorySlot slot) {
            slots.add(slot);
        }

        /**
         * Ignores the side and gives every added slot for any side, since the stub's getSlots
         * returns the whole list; Mekanism's holder gives only the slots that the side's
         * configuration exposes.
         */
        @Override
        public List<IInventorySlot> getInventorySlots(Direction side) {
            return getSlots(side, info -> ((InventorySlotInfo) info).getSlots());
        }
    }
}
