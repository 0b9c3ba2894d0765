// Stand-in for Mekanism's GuiSlot (the host is not served here): only what the mod and its tests use.
package mekanism.client.gui.element.slot;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;

/** A slot's frame. */
public class GuiSlot extends GuiElement {

    public final SlotType type;

    public GuiSlot(SlotType type, IGuiWrapper gui, int x, int y) {
        super(gui, x, y);
        this.type = type;
    }
}
