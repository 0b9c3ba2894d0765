/*
 * Client hooks on the factory screen. The constructor's tail records whether the secondary row is
 * unlocked. If it is, the tail grows the image height and moves the inventory label down by 53,
 * the same amount the container shifts the player slots. Later, each GuiProgress built inside
 * addGuiElements is redirected so that a DOWN arrow drops 30 pixels on upgraded screens. The
 * cached flag is what links the two hooks.
 */
package com.fenvator.mixin.extras;

import com.fenvator.bridge.ContainerScreenLayoutView;
import com.fenvator.bridge.GuiFactoryTileView;
import com.fenvator.state.ExtraRowState;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.progress.GuiProgress;
import mekanism.client.gui.element.progress.IProgressInfoHandler;
import mekanism.client.gui.element.progress.ProgressType;
import mekanism.common.inventory.container.tile.MekanismTileContainer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Grows the Extra Factory GUI and realigns its progress arrow when an
 * installed Combining Upgrade unlocks the secondary row. All remaps are off.
 **/
@Mixin(targets = "com.jerry.mekextras.client.gui.machine.GuiExtraFactory")
public abstract class ExtraFactoryGuiMixin {

    /**
     * Set only once, in the constructor, so it is not re-read if the upgrade changes while the
     * screen stays open.
     */
    @Unique
    private boolean fenvator$isUpgradedCombining;

    @Inject(method = "<init>", at = @At("TAIL"), remap = false)
    private void fenvator$growForExtraRow(MekanismTileContainer<?> container, Inventory playerInventory, Component title,
          CallbackInfo ci) {
        // The screen is cast to the GuiFactoryTileView bridge to reach its tile, so the target
        // must also implement that interface.
        this.fenvator$isUpgradedCombining = ExtraRowState.isUnlocked(((GuiFactoryTileView) this).fenvator$getTile());
        if (this.fenvator$isUpgradedCombining) {
            ContainerScreenLayoutView view = (ContainerScreenLayoutView) this;
            // Height and label move together by the container's 53-pixel offset, so the label
            // stays directly above the shifted player inventory.
            view.fenvator$setImageHeight(view.fenvator$getImageHeight() + 53);
            view.fenvator$setInventoryLabelY(view.fenvator$getInventoryLabelY() + 53);
        }
    }

    @Redirect(
          method = "addGuiElements",
          at = @At(value = "NEW",
                target = "(Lmekanism/client/gui/element/progress/IProgressInfoHandler;Lmekanism/client/gui/element/progress/ProgressType;Lmekanism/client/gui/IGuiWrapper;II)Lmekanism/client/gui/element/progress/GuiProgress;"),
          remap = false)
    private GuiProgress fenvator$shiftProgressArrow(IProgressInfoHandler tracker, ProgressType type,
          IGuiWrapper gui, int x, int y) {
        // Only DOWN arrows on upgraded screens move. Every other progress type, and every
        // non-upgraded screen, keeps the original position. For example, y 40 becomes 70.
        return new GuiProgress(tracker, type, gui, x,
              this.fenvator$isUpgradedCombining && type == ProgressType.DOWN ? y + 30 : y);
    }
}
