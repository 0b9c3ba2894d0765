// Stand-in for Mekanism's GuiElement (the host is not served here): only what the mod and its tests use.
package mekanism.client.gui.element;

import mekanism.client.gui.IGuiWrapper;

public class GuiElement {

    protected final IGuiWrapper gui;
    private final int x;
    private final int y;

    public GuiElement(IGuiWrapper gui, int x, int y) {
        this.gui = gui;
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
