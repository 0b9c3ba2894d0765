/*
 * Brings a machine's secondary input row in line with ExtraRowState. sync handles only
 * CombiningRowTile machines. It then installs or uninstalls the row only when the lock state and
 * fenvator$rowActive disagree. It also registers the slots for configuration: the row slots when
 * unlocked, and otherwise just the shared slot if one exists. After that it repositions the input
 * and output rows. Only a real install or removal triggers the live-inventory check and
 * notifyChanged, which saves the tile and, on the server, sends an update and closes menus open on
 * this machine.
 */
package com.fenvator.slot;

import com.fenvator.FenvaTor;
import com.fenvator.bridge.CombiningRowTile;
import com.fenvator.state.ExtraRowState;
import com.fenvator.state.ModSide;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Keeps a machine's secondary input row in step with its lock state.
 */
public final class ExtraRowLayout {

    private ExtraRowLayout() {
    }

    /**
     * Reconciles the row with the current lock state. Errors are logged rather than
     * propagated.
     */
    public static void sync(TileEntityMekanism tile) {
        // Machines without the row bridge are ignored silently.
        if (!(tile instanceof CombiningRowTile factory)) return;
        try {
            // Only RuntimeException is caught here, so a java.lang.Error still propagates.
            syncUnchecked(factory);
        } catch (RuntimeException e) {
            FenvaTor.LOGGER.error("Failed to sync the secondary input row on {}", factory.fenvator$describe(), e);
        }
    }

    private static void syncUnchecked(CombiningRowTile factory) {
        TileEntityMekanism tile = (TileEntityMekanism) factory;
        boolean unlocked = ExtraRowState.isUnlocked(tile);
        boolean registeredChanged = false;

        // Example: unlocked true with rowActive false installs the row, and unlocked false with
        // rowActive true uninstalls it. Matching values skip both and leave registeredChanged
        // false.
        if (unlocked != factory.fenvator$rowActive()) {
            if (unlocked) {
                List<IInventorySlot> activated = factory.fenvator$installRow();
                registeredChanged = true;
                FenvaTor.LOGGER.info("{}: activated {} secondary input slot(s)",
                        factory.fenvator$describe(), activated.size());
            } else {
                factory.fenvator$uninstallRow();
                registeredChanged = true;
                FenvaTor.LOGGER.info("{}: deactivated the secondary input row",
                        factory.fenvator$describe());
            }
        }

        IInventorySlot shared = factory.fenvator$sharedSecondarySlot();
        // Runs on every sync, not only on a change, so the registered slots and row positions are
        // reapplied each time. When the row is locked and there is no shared slot, an empty list
        // is registered.
        ExtraRowSlots.registerConfig(tile,
              unlocked ? factory.fenvator$secondarySlots() : withShared(shared, List.of()));
        ExtraRowSlots.positionInputRow(factory.fenvator$inputSlots(), unlocked);
        ExtraRowSlots.positionOutputRow(factory.fenvator$outputSlots(), unlocked);

        if (registeredChanged) {
            // warn when the active row slots are missing from the machine's live inventory
            List<IInventorySlot> live = ExtraRowSlots.liveSlots(tile);
            List<IInventorySlot> rowSlots = unlocked ? factory.fenvator$secondarySlots() : List.of();
            // A null live view skips the check. When locked, rowSlots is empty and containsAll is
            // true, so only the unlocked case can warn.
            if (live != null && !live.containsAll(rowSlots)) {
                FenvaTor.LOGGER.warn("{}: the machine's inventory view does not contain the {} active "
                        + "secondary slot(s); the row will not reach the menu",
                      factory.fenvator$describe(), rowSlots.size());
            }
            notifyChanged(tile);
        }
    }

    /**
     * The shared slot goes first, ahead of the given slots. A null shared slot returns the given
     * list itself.
     */
    private static List<IInventorySlot> withShared(IInventorySlot shared,
                                                   List<IInventorySlot> secondary) {
        if (shared == null) {
            return secondary;
        }
        List<IInventorySlot> all = new ArrayList<>(secondary.size() + 1);
        all.add(shared);
        all.addAll(secondary);
        return all;
    }

    /**
     * Marks the machine for saving and, on the server, sends an update packet and closes
     * any open menus of this machine so they get rebuilt against the new layout.
     */
    private static void notifyChanged(TileEntityMekanism tile) {
        // A tile not placed in a level has nothing to save or notify.
        if (!tile.hasLevel()) {
            return;
        }
        tile.markForSave();
        // On the client the work stops after marking for save; the packet and menu closing happen
        // only on the server.
        if (ModSide.isClient(tile)) {
            return;
        }
        tile.sendUpdatePacket();

        // Iterates a snapshot, so the loop is unaffected if playersUsing changes while menus
        // close.
        for (Player player : List.copyOf(tile.playersUsing)) {
            if (!(player instanceof ServerPlayer server)) {
                continue;
            }
            // Only menus bound to this exact tile are closed; other Mekanism menus a player has
            // open stay open.
            if (server.containerMenu instanceof MekanismTileContainer<?> container
                  && container.getTileEntity() == tile) {
                server.closeContainer();
            }
        }
    }
}
