// Stand-in for Mekanism's IInventorySlotHolder (the host is not served here): only what the mod and its tests use.
package mekanism.common.capabilities.holder.slot;

import java.util.List;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.capabilities.holder.IHolder;

import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

public interface IInventorySlotHolder extends IHolder {

    List<IInventorySlot> getInventorySlots(@Nullable Direction side);
}
