// Stand-in for Mekanism's FactoryContainer (the host is not served here): only what the mod and its tests use.
package mekanism.common.inventory.container.tile;

import mekanism.common.tile.factory.TileEntityFactory;

import net.minecraft.world.entity.player.Inventory;

public class FactoryContainer extends MekanismTileContainer<TileEntityFactory<?>> {

    public FactoryContainer(int id, Inventory inv, TileEntityFactory<?> tile) {
        super(null, id, inv, tile);
    }

    @Override
    protected int getInventoryYOffset() {
        return 95;
    }
}
