/*
 * Makes the factory screen taller when it shows a combining factory whose extra row is unlocked,
 * and moves its downward progress arrow. The constructor hook decides this once and stores it in a
 * flag. The redirect in addGuiElements reads that flag, so it only sees true if the constructor
 * has already finished. Both hooks reach the screen's layout and tile through interfaces that
 * other mixins add, and the private helpers cast to them. The 53-pixel growth matches the offset
 * MekanismContainerMixin adds to the player-inventory slots, so the background, the label and the
 * slots move together.
 */
package com.fenvator.mixin;

import com.fenvator.bridge.ContainerScreenLayoutView;
import com.fenvator.bridge.GuiFactoryTileView;
import com.fenvator.state.ExtraRowState;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.progress.GuiProgress;
import mekanism.client.gui.element.progress.IProgressInfoHandler;
import mekanism.client.gui.element.progress.ProgressType;
import mekanism.client.gui.machine.GuiFactory;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.factory.TileEntityCombiningFactory;
import mekanism.common.tile.factory.TileEntityFactory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiFactory.class)
public abstract class GuiFactoryMixin {
    /**
     * True only for a combining factory with the row unlocked, as decided once in the constructor.
     * For every other factory both hooks leave the vanilla layout alone.
     */
    @Unique
    private boolean fenvator$isUpgradedCombining;

    @Inject(method = "<init>",
            at = @At("TAIL"),
            remap = false)
    private void fenvator$growForExtraRow(MekanismTileContainer<TileEntityFactory<?>> container, Inventory inventory, Component title, CallbackInfo ci) {
        // The pattern binds combine only when the tile is a combining factory, and &&
        // short-circuits, so ExtraRowState.isUnlocked never sees other tiles.
        fenvator$isUpgradedCombining = tileView().fenvator$getTile() instanceof TileEntityCombiningFactory combine && ExtraRowState.isUnlocked(combine);
        if (fenvator$isUpgradedCombining) {
            //make room for the extra slot row
            accessor().fenvator$setImageHeight(accessor().fenvator$getImageHeight() + 53);
            // Must stay equal to the +53 in MekanismContainerMixin, or the label and background
            // will no longer line up with the player slots.
            accessor().fenvator$setInventoryLabelY(accessor().fenvator$getInventoryLabelY() + 53);
        }
    }

    /**
     * Replaces every GuiProgress construction of this signature inside addGuiElements, so it must
     * still return a GuiProgress built from the same arguments.
     */
    @Redirect(method = "addGuiElements",
            at = @At(value = "NEW",
                     target = "(Lmekanism/client/gui/element/progress/IProgressInfoHandler;Lmekanism/client/gui/element/progress/ProgressType;Lmekanism/client/gui/IGuiWrapper;II)Lmekanism/client/gui/element/progress/GuiProgress;"),
            remap = false)
    private GuiProgress fenvator$shiftProgressArrow(IProgressInfoHandler infoHandler, ProgressType type, IGuiWrapper gui, int x, int y) {
        if (fenvator$isUpgradedCombining && type == ProgressType.DOWN) {
            // Only DOWN arrows move. For example, an arrow requested at y 40 is built at y 70.
            y += 30;
        }
        return new GuiProgress(infoHandler, type, gui, x, y);
    }

    @Unique
    private ContainerScreenLayoutView accessor() {
        // The cast succeeds only if a mixin has made this screen class implement
        // ContainerScreenLayoutView; otherwise it throws ClassCastException.
        return (ContainerScreenLayoutView) this;
    }

    @Unique
    private GuiFactoryTileView tileView() {
        // GuiMekanismTileMixin adds GuiFactoryTileView to GuiMekanismTile, so this cast holds for
        // screens descending from it.
        return (GuiFactoryTileView) this;
    }
}
