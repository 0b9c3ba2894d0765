/*
 * An inventory slot that can report whether a stack meets its own validity rule.
 */
package com.fenvator.slot;

import mekanism.api.inventory.IInventorySlot;

import net.minecraft.world.item.ItemStack;

public interface SecondaryInputSlot extends IInventorySlot {
    boolean accepts(ItemStack stack);
}
