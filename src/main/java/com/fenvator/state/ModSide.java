package com.fenvator.state;

import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.world.level.Level;

/**
 * Deciding which side of the network a tile is being read on.
 */
public final class ModSide {

    private ModSide() {
    }

    /**
     * Whether {@code tile} was reached through a client level. {@code false} on the server and
     * {@code false} when there is no level to ask.
     */
    public static boolean isClient(TileEntityMekanism tile) {
        // With no tile or no level the answer is false, so callers take the server path.
        if (tile == null || !tile.hasLevel()) {
            return false;
        }
        Level level = tile.getLevel();
        return level != null && level.isClientSide();
    }
}
