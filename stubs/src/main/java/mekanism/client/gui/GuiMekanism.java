// Stand-in for Mekanism's GuiMekanism (the host is not served here): only what the mod and its tests use.
package mekanism.client.gui;

import mekanism.api.inventory.IInventorySlot;
import mekanism.client.gui.element.GuiElement;
import mekanism.client.gui.element.slot.GuiSlot;
import mekanism.client.gui.element.slot.SlotType;
import mekanism.common.inventory.container.slot.InventoryContainerSlot;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.component.config.DataType;
import mekanism.common.tile.component.config.slot.InventorySlotInfo;
import mekanism.common.tile.interfaces.ISideConfiguration;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import org.jetbrains.annotations.Nullable;

public abstract class GuiMekanism<CONTAINER extends AbstractContainerMenu> extends AbstractContainerScreen<CONTAINER> implements IGuiWrapper {

    protected GuiMekanism(CONTAINER container, Inventory inv, Component title) {
        super(container, inv, title);
    }

    @Override
    public void init() {
        super.init();
        addGuiElements();
    }

    protected void addGuiElements() {
        addSlots();
    }

    protected <T extends GuiElement> T addRenderableWidget(T element) {
        // Minecraft's Screen.addRenderableWidget also lists the widget among the screen's children
        // and narratables. This stub adds it to renderables alone, so the element is drawn but
        // gets no mouse or key input.
        renderables.add(element);
        return element;
    }

    /** A frame for each machine slot, of the data type it has in the machine's item configuration. */
    protected void addSlots() {
        for (Slot slot : menu.slots) {
            if (slot instanceof InventoryContainerSlot containerSlot) {
                addRenderableWidget(new GuiSlot(SlotType.get(findDataType(containerSlot)), this, slot.x - 1, slot.y - 1));
            }
        }
    }

    @Nullable
    protected DataType findDataType(InventoryContainerSlot slot) {
        if (menu instanceof MekanismTileContainer<?> container && container.getTileEntity() instanceof ISideConfiguration config) {
            for (DataType type : DataType.values()) {
                if (config.getConfig().getConfig(TransmissionType.ITEM).getSlotInfo(type) instanceof InventorySlotInfo info
                    && info.getSlots().contains((IInventorySlot) slot.getInventorySlot())) {
                    return type;
                }
            }
        }
        return null;
    }
}
