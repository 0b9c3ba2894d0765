/*
 * Exposes the screen's shadowed tile field through GuiFactoryTileView, so mixins on subclass
 * screens such as GuiFactoryMixin can read the tile by casting.
 */
package com.fenvator.mixin;

import com.fenvator.bridge.GuiFactoryTileView;

import mekanism.client.gui.GuiMekanismTile;
import mekanism.common.tile.base.TileEntityMekanism;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(GuiMekanismTile.class)
public abstract class GuiMekanismTileMixin implements GuiFactoryTileView {
    @Shadow
    protected TileEntityMekanism tile;

    @Override
    public TileEntityMekanism fenvator$getTile() {
        return tile;
    }
}
