// Stand-in for Mekanism's GuiProgress (the host is not served here): only what the mod and its tests use.
package mekanism.client.gui.element.progress;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;

public class GuiProgress extends GuiElement {

    public final ProgressType type;

    public GuiProgress(IProgressInfoHandler handler, ProgressType type, IGuiWrapper gui, int x, int y) {
        super(gui, x, y);
        this.type = type;
    }
}
