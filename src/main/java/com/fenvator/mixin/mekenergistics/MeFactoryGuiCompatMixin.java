/*
 * Applies the upgraded layout to three factory screen classes at once. The constructor's tail
 * caches whether the row is unlocked and, if it is, grows the screen and its inventory label by
 * 53. A redirect pins DOWN progress arrows to y 65. A tail hook on addGuiElements then walks every
 * container slot, keeps those whose data type is EXTRA, and adds a GuiSlot frame one pixel up and
 * left of each one that lacks a frame at that spot. The findDataType and addRenderableWidget
 * methods and the renderables list are found by name, through reflection on the runtime class and
 * its superclasses.
 */
package com.fenvator.mixin.mekenergistics;

import com.fenvator.bridge.ContainerScreenLayoutView;
import com.fenvator.bridge.GuiFactoryTileView;
import com.fenvator.state.ExtraRowState;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import mekanism.client.gui.GuiMekanism;
import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.client.gui.element.progress.GuiProgress;
import mekanism.client.gui.element.progress.IProgressInfoHandler;
import mekanism.client.gui.element.progress.ProgressType;
import mekanism.client.gui.element.slot.GuiSlot;
import mekanism.client.gui.element.slot.SlotType;
import mekanism.common.inventory.container.slot.InventoryContainerSlot;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.component.config.DataType;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps Mekenergistics' factory screens aligned with fenvator's upgraded
 * factory model. When Combining is installed, the screen grows by 53 pixels,
 * the downward progress arrow moves, and frames are added for extra slots that
 * lack one. All remaps are off.
 **/
@Mixin(targets = {
        "com.beipuo.mekenergistics.client.screen.machine.MeGuiFactory",
        "com.beipuo.mekenergistics.client.screen.machine.MeGuiExtraFactory",
        "com.beipuo.mekenergistics.client.screen.machine.MeGuiExtraAdvancedFactory"
})
public abstract class MeFactoryGuiCompatMixin {

    // Set once per screen in the constructor, then read by both addGuiElements hooks.
    @Unique
    private boolean fenvator$isUpgradedCombining;

    // The full descriptor restricts the hook to the constructor that takes a container, an
    // inventory and a title.
    @Inject(method = "<init>(Lmekanism/common/inventory/container/tile/MekanismTileContainer;Lnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/network/chat/Component;)V", at = @At("TAIL"), remap = false)
    private void fenvator$growForExtraRow(MekanismTileContainer<?> container, Inventory inv, Component title, CallbackInfo ci) {
        this.fenvator$isUpgradedCombining = ExtraRowState.isUnlocked(((GuiFactoryTileView) this).fenvator$getTile());
        if (this.fenvator$isUpgradedCombining) {
            ContainerScreenLayoutView view = (ContainerScreenLayoutView) this;
            view.fenvator$setImageHeight(view.fenvator$getImageHeight() + 53);
            view.fenvator$setInventoryLabelY(view.fenvator$getInventoryLabelY() + 53);
        }
    }

    @Redirect(
            method = "addGuiElements",
            at = @At(value = "NEW", target = "(Lmekanism/client/gui/element/progress/IProgressInfoHandler;Lmekanism/client/gui/element/progress/ProgressType;Lmekanism/client/gui/IGuiWrapper;II)Lmekanism/client/gui/element/progress/GuiProgress;"),
            remap = false)
    private GuiProgress fenvator$shiftProgressArrow(IProgressInfoHandler info, ProgressType type, IGuiWrapper gui, int x, int y) {
        // This sets the absolute y of 65 rather than adding to the original, so a DOWN arrow's
        // incoming y is discarded.
        return new GuiProgress(info, type, gui, x, this.fenvator$isUpgradedCombining && type == ProgressType.DOWN ? 65 : y);
    }

    @Inject(method = "addGuiElements", at = @At("TAIL"), remap = false)
    private void fenvator$ensureExtraSlotFrames(CallbackInfo ci) {
        if (!this.fenvator$isUpgradedCombining) {
            return;
        }
        Object self = this;
        // Read once before the loop. If the field is not found, the list is empty, no existing
        // frame is ever matched, and every EXTRA slot gets a new frame.
        List<?> renderables = findRenderables(self);
        Method dataTypeAt = findMethod(self.getClass(), "findDataType", InventoryContainerSlot.class);
        Method addWidget = findMethod(self.getClass(), "addRenderableWidget", GuiElement.class);
        // Without either method, slots can be neither classified nor framed, so the hook adds
        // nothing.
        if (dataTypeAt == null || addWidget == null) {
            return;
        }
        GuiMekanism<?> screen = (GuiMekanism<?>) self;
        for (Slot slot : screen.getMenu().slots) {
            // findDataType takes an InventoryContainerSlot, so slots of any other type are
            // skipped.
            if (!(slot instanceof InventoryContainerSlot invSlot)) {
                continue;
            }
            DataType dataType;
            try {
                // A failed reflective call skips only this slot, and the remaining slots are still
                // checked.
                dataType = (DataType) dataTypeAt.invoke(screen, invSlot);
            } catch (ReflectiveOperationException ignored) {
                continue;
            }
            if (dataType != DataType.EXTRA) {
                continue;
            }
            SlotType type = SlotType.get(dataType);
            // Frames sit one pixel above and to the left of the item position. For example, a slot
            // at (44, 90) gets its frame at (43, 89).
            int x = slot.x - 1;
            int y = slot.y - 1;
            boolean present = false;
            for (Object widget : renderables) {
                // A GuiSlot already at exactly these coordinates counts as this slot's frame, so
                // slots the screen framed itself are not framed twice.
                if (widget instanceof GuiSlot existing && existing.getX() == x && existing.getY() == y) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                GuiSlot frame = new GuiSlot(type, (IGuiWrapper) self, x, y);
                invSlot.addWarnings(frame);
                try {
                    // The frame is registered through the reflected addRenderableWidget on the
                    // screen itself.
                    addWidget.invoke(screen, frame);
                } catch (ReflectiveOperationException ignored) {
                    // Slot stays clickable; only the secondary frame decoration is lost.
                }
            }
        }
    }

    // Searches the runtime class first, then each superclass in turn, for a field named
    // renderables, and returns its value as an unchecked list. The first match wins. A failed read
    // or no match returns an immutable empty list, which the caller only iterates.
    @Unique
    private static List<?> findRenderables(Object instance) {
        for (Field f : instance.getClass().getDeclaredFields()) {
            if ("renderables".equals(f.getName())) {
                f.setAccessible(true);
                try {
                    return (List<?>) f.get(instance);
                } catch (ReflectiveOperationException ignored) {
                    return Collections.emptyList();
                }
            }
        }
        Class<?> superClass = instance.getClass().getSuperclass();
        while (superClass != null) {
            for (Field f : superClass.getDeclaredFields()) {
                if ("renderables".equals(f.getName())) {
                    f.setAccessible(true);
                    try {
                        return (List<?>) f.get(instance);
                    } catch (ReflectiveOperationException ignored) {
                        return Collections.emptyList();
                    }
                }
            }
            superClass = superClass.getSuperclass();
        }
        return Collections.emptyList();
    }

    // Walks from the given class up through its superclasses and returns the first declared method
    // with this name and these exact parameter types, made accessible. Parameters must match
    // exactly, not by subtype. Returns null when no class in the chain declares such a method.
    @Unique
    private static Method findMethod(Class<?> type, String name, Class<?>... params) {
        Class<?> current = type;
        while (current != null) {
            try {
                Method m = current.getDeclaredMethod(name, params);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
            }
            current = current.getSuperclass();
        }
        return null;
    }
}
