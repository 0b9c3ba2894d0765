package com.fenvator.bridge;

import mekanism.common.tile.base.TileEntityMekanism;

/** The factory GUI's tile. */
public interface GuiFactoryTileView {
    /**
     * Typed as the Mekanism base tile; narrower factory types need a cast.
     */
    TileEntityMekanism fenvator$getTile();
}
