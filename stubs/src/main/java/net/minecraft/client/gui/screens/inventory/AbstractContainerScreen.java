// Stand-in for Minecraft's AbstractContainerScreen (the host is not served here): only what the mod and its tests use.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {

    protected int imageHeight = 166;
    protected int inventoryLabelY;
    protected final T menu;
    /** What the screen draws, in the order it was added. */
    public final List<Object> renderables = new ArrayList<>();

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        this.menu = menu;
        this.inventoryLabelY = imageHeight - 94;
    }

    public T getMenu() {
        return menu;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getInventoryLabelY() {
        return inventoryLabelY;
    }

    /** Called when the screen opens. */
    public void init() {
    }
}
