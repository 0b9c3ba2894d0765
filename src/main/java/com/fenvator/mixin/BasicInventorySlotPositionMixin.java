/*
 * Lets other code read and relocate a Mekanism basic inventory slot through SlotPositionView, by
 * writing straight into the slot's shadowed x and y fields; moveTo sets both coordinates in one
 * call.
 */
package com.fenvator.mixin;

import com.fenvator.bridge.SlotPositionView;

import mekanism.common.inventory.slot.BasicInventorySlot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Accessor for {@link SlotPositionView}'s read/write of {@code BasicInventorySlot}'s {@code x}/{@code y}.
 */
@Mixin(BasicInventorySlot.class)
public abstract class BasicInventorySlotPositionMixin implements SlotPositionView {

    @Shadow
    @Mutable
    private int x;

    @Shadow
    @Mutable
    private int y;

    @Override
    public void fenvator$moveTo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public int fenvator$slotX() {
        return this.x;
    }

    @Override
    public int fenvator$slotY() {
        return this.y;
    }
}
