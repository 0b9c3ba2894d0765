/*
 * Decides whether a machine's secondary row is unlocked by reading the combining slots upgrade
 * count from its upgrade component. Only tiles implementing CombiningRowTile qualify, and on a
 * client level the tile's own installed flag unlocks the row before the count is checked.
 */
package com.fenvator.state;

import com.fenvator.FenvaTor;
import com.fenvator.bridge.CombiningRowTile;
import com.fenvator.bridge.ExtraRowView;
import com.fenvator.registry.ModUpgrades;

import mekanism.api.Upgrade;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.TileComponentUpgrade;

/**
 * Whether a machine has the combining slots upgrade, which unlocks its secondary row.
 */
public final class ExtraRowState {

    private ExtraRowState() {
    }

    /**
     * Returns false when the upgrade is unavailable or the tile cannot carry the row; otherwise
     * true only if at least one upgrade is installed.
     */
    public static boolean isUnlocked(TileEntityMekanism tile) {
        Upgrade upgrade = ModUpgrades.combiningSlots();
        if (upgrade == null || !(tile instanceof CombiningRowTile)) {
            return false;
        }
        try {
            TileComponentUpgrade component = tile.getComponent();
            if (ModSide.isClient(tile)) {
                // On the client the view's own installed flag also counts as unlocked.
                if (tile instanceof ExtraRowView view && view.fenvator$extraRowInstalled()) {
                    return true;
                }
                return component != null && component.getUpgrades(upgrade) > 0;
            }
            return component != null && component.getUpgrades(upgrade) > 0;
        } catch (RuntimeException e) {
            FenvaTor.LOGGER.error("Could not determine whether {} has the secondary row installed",
                  tile.getClass().getName(), e);
            return false;
        }
    }
}
