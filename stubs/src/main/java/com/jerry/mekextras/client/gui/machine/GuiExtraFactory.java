// Stand-in for Mekanism Extras's GuiExtraFactory (the host is not served here): only what the mod and its tests use.
package com.jerry.mekextras.client.gui.machine;

import com.jerry.mekextras.common.tile.factory.TileEntityExtraFactory;

import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.element.progress.GuiProgress;
import mekanism.client.gui.element.progress.ProgressType;
import mekanism.common.inventory.container.tile.MekanismTileContainer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GuiExtraFactory extends GuiMekanismTile<TileEntityExtraFactory<?>, MekanismTileContainer<TileEntityExtraFactory<?>>> {

    public GuiExtraFactory(MekanismTileContainer<TileEntityExtraFactory<?>> container, Inventory inv, Component title) {
        super(container, inv, title);
        imageHeight += 11;
        inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void addGuiElements() {
        super.addGuiElements();
        for (int i = 0; i < tile.tier.processes; i++) {
            // Arrows here always show zero progress, unlike Mekanism Extras, where each one
            // follows its own process.
            addRenderableWidget(new GuiProgress(() -> 0, ProgressType.DOWN, this, 33 + 19 * i, 33));
        }
    }
}
