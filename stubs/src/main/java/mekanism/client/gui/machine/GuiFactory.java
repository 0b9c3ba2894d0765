// Stand-in for Mekanism's GuiFactory (the host is not served here): only what the mod and its tests use.
package mekanism.client.gui.machine;

import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.element.progress.GuiProgress;
import mekanism.client.gui.element.progress.ProgressType;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.factory.TileEntityFactory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GuiFactory extends GuiMekanismTile<TileEntityFactory<?>, MekanismTileContainer<TileEntityFactory<?>>> {

    public GuiFactory(MekanismTileContainer<TileEntityFactory<?>> container, Inventory inv, Component title) {
        super(container, inv, title);
        imageHeight += 11;
        inventoryLabelY = imageHeight - 94;
    }

    /** The slot frames, then a DOWN arrow under each process's input. */
    @Override
    protected void addGuiElements() {
        super.addGuiElements();
        for (int i = 0; i < tile.tier.processes; i++) {
            addRenderableWidget(new GuiProgress(() -> 0, ProgressType.DOWN, this, 59 + 38 * i, 33));
        }
    }
}
