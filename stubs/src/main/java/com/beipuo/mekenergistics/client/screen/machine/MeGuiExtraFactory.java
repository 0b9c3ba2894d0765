// Stand-in for Mekenergistics's MeGuiExtraFactory (the host is not served here): only what the mod and its tests use.
package com.beipuo.mekenergistics.client.screen.machine;

import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.element.progress.GuiProgress;
import mekanism.client.gui.element.progress.ProgressType;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** A factory screen with Mekenergistics' own layout: arrows, but no frames of Mekanism's for the machine slots. */
public class MeGuiExtraFactory extends GuiMekanismTile<TileEntityMekanism, MekanismTileContainer<TileEntityMekanism>> {

    public MeGuiExtraFactory(MekanismTileContainer<TileEntityMekanism> container, Inventory inv, Component title) {
        super(container, inv, title);
        imageHeight += 11;
        inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void addGuiElements() {
        for (int i = 0; i < 3; i++) {
            addRenderableWidget(new GuiProgress(() -> 0, ProgressType.DOWN, this, 59 + 38 * i, 33));
        }
    }
}
