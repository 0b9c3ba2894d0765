package com.fenvator.mixin;

import com.fenvator.bridge.ContainerScreenLayoutView;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Exposes {@code imageHeight} and {@code inventoryLabelY} of {@code AbstractContainerScreen}
 * through {@link ContainerScreenLayoutView}, so a screen's background height and player-inventory
 * label position can be read and changed.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenAccessor implements ContainerScreenLayoutView {

    @Shadow
    protected int imageHeight;

    @Shadow
    protected int inventoryLabelY;

    @Override
    public int fenvator$getImageHeight() {
        return this.imageHeight;
    }

    @Override
    public void fenvator$setImageHeight(int imageHeight) {
        // @Shadow binds to the screen's own field, so this write changes the height the screen
        // itself uses rather than a separate copy.
        this.imageHeight = imageHeight;
    }

    @Override
    public int fenvator$getInventoryLabelY() {
        return this.inventoryLabelY;
    }

    @Override
    public void fenvator$setInventoryLabelY(int inventoryLabelY) {
        // No range check is made; any int is stored as given.
        this.inventoryLabelY = inventoryLabelY;
    }
}
