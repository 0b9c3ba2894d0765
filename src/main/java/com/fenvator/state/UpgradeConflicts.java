package com.fenvator.state;

import com.fenvator.FenvaTor;
import com.fenvator.registry.ModUpgrades;

import mekanism.api.Upgrade;
import mekanism.common.item.interfaces.IUpgradeItem;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.TileComponentUpgrade;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The rule that the combining slots upgrade and the extra stack upgrade cannot be installed in the
 * same machine.
 */
public final class UpgradeConflicts {

    private UpgradeConflicts() {
    }

    /**
     * The installed upgrade that prevents installing {@code upgrade} in {@code tile}, or
     * {@code null} when there is none or {@code upgrade} is not one of the two conflicting upgrades.
     */
    @Nullable
    public static Upgrade installedConflict(@Nullable TileEntityMekanism tile, @Nullable Upgrade upgrade) {
        if (tile == null || upgrade == null) {
            return null;
        }
        boolean combining = ModUpgrades.isCombining(upgrade);
        // Equal answers mean the upgrade is neither of the two (or both), so nothing conflicts.
        if (combining == ModUpgrades.isExtraStack(upgrade)) {
            return null;
        }
        // Each of the two upgrades conflicts with the other one.
        Upgrade conflict = combining ? ModUpgrades.extraStack() : ModUpgrades.combiningSlots();
        // If the other upgrade is not registered, there is no conflict to report.
        if (conflict == null) {
            return null;
        }
        // Any installed count above zero of the other upgrade blocks this one.
        return count(tile, conflict) > 0 ? conflict : null;
    }

    /**
     * Whether the stack is an upgrade item that conflicts with an upgrade already installed in the tile.
     */
    public static boolean blocks(@Nullable TileEntityMekanism tile, @Nullable ItemStack stack) {
        if (tile == null || stack == null || stack.isEmpty()) {
            return false;
        }
        // Items that are not upgrade items are never blocked.
        if (!(stack.getItem() instanceof IUpgradeItem item)) {
            return false;
        }
        // A null upgrade type returns no conflict from installedConflict.
        return installedConflict(tile, item.getUpgradeType(stack)) != null;
    }

    /** The message naming the conflicting upgrade, or a generic one when it is unknown. */
    public static MutableComponent conflictMessage(@Nullable Upgrade conflict) {
        if (conflict == null) {
            return Component.translatable("message.fenvator.conflict.generic");
        }
        // The argument is the conflicting upgrade's translated name, not its key.
        return Component.translatable("message.fenvator.conflict",
              Component.translatable(conflict.getTranslationKey()));
    }

    /**
     * Whether {@code upgrade} is absent from {@code components} while its conflicting upgrade is
     * installed.
     */
    public static boolean suppressed(@Nullable TileComponentUpgrade components, @Nullable Upgrade upgrade) {
        if (components == null || upgrade == null) {
            return false;
        }
        boolean combining = ModUpgrades.isCombining(upgrade);
        if (combining == ModUpgrades.isExtraStack(upgrade)) {
            return false;
        }
        Upgrade conflict = combining ? ModUpgrades.extraStack() : ModUpgrades.combiningSlots();
        if (conflict == null) {
            return false;
        }
        try {
            // True only when the conflicting upgrade is installed and this one has none. When both
            // are present, this one is not suppressed.
            return components.getUpgrades(conflict) > 0 && components.getUpgrades(upgrade) == 0;
        } catch (RuntimeException e) {
            FenvaTor.LOGGER.error("Could not evaluate the mod's upgrade conflict", e);
            return false;
        }
    }

    /**
     * A missing component counts as 0. A failed read is logged and also counts as 0, so a read
     * error never reports a conflict.
     */
    private static int count(TileEntityMekanism tile, Upgrade upgrade) {
        try {
            TileComponentUpgrade components = tile.getComponent();
            return components == null ? 0 : components.getUpgrades(upgrade);
        } catch (RuntimeException e) {
            FenvaTor.LOGGER.error("Could not read the '{}' upgrade count of {}",
                  upgrade.getSerializedName(), tile.getClass().getName(), e);
            return 0;
        }
    }
}
