// Stand-in for Mekanism Extras's ExtraFactoryContainer (the host is not served here): only what the mod and its tests use.
package com.jerry.mekextras.common.inventory.container.tile;

import com.jerry.mekextras.common.tile.factory.TileEntityExtraFactory;

import mekanism.common.inventory.container.tile.MekanismTileContainer;

import net.minecraft.world.entity.player.Inventory;

public class ExtraFactoryContainer extends MekanismTileContainer<TileEntityExtraFactory<?>> {

    public ExtraFactoryContainer(int id, Inventory inv, TileEntityExtraFactory<?> tile) {
        super(null, id, inv, tile);
    }

    @Override
    protected int getInventoryYOffset() {
        return 95;
    }
}
