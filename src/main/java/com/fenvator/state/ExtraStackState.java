package com.fenvator.state;

import com.fenvator.FenvaTor;
import com.fenvator.bridge.CombiningRowTile;
import com.fenvator.bridge.StackScalableTile;
import com.fenvator.registry.ModUpgrades;

import mekanism.api.Upgrade;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.TileComponentUpgrade;

import net.minecraft.world.item.ItemStack;

/**
 * Reads the extra stack upgrade level off a machine and turns it into the number of items a slot will hold.
 *
 * <p>
 * The level is clamped to {@code [0, 8]} and scaled limits are capped at {@code Integer.MAX_VALUE}.
 */
public final class ExtraStackState {

    /** The largest multiplier, reached at the highest upgrade level. */
    public static final int MAX_MULTIPLIER = ModUpgrades.STACK_MAX_MULTIPLIER;

    private ExtraStackState() {
    }

    /** The number of upgrades installed, always within {@code [0, 8]}. */
    public static int level(TileEntityMekanism tile) {
        Upgrade upgrade = ModUpgrades.extraStack();
        if (upgrade == null || !isScalable(tile)) {
            return 0;
        }
        try {
            TileComponentUpgrade component = tile.getComponent();
            if (component == null) {
                return 0;
            }
            // Clamping keeps 1 << level within 1..256. A negative count reads as 0, and counts
            // above 8 read as 8.
            return Math.max(0, Math.min(component.getUpgrades(upgrade), ModUpgrades.STACK_MAX));
        } catch (RuntimeException e) {
            FenvaTor.LOGGER.error("Could not read the extra stack upgrade level of {}",
                  tile.getClass().getName(), e);
            return 0;
        }
    }

    /** Whether the machine is one of the kinds whose slots can be scaled. */
    public static boolean isScalable(TileEntityMekanism tile) {
        return tile instanceof CombiningRowTile || tile instanceof StackScalableTile;
    }

    /** The power of two a stack is multiplied by, 1 with no upgrade, up to 256 once full. */
    public static int multiplier(TileEntityMekanism tile) {
        // For example, level 3 gives 8 and level 8 gives MAX_MULTIPLIER.
        return 1 << level(tile);
    }

    /** {@link #scaledLimit} with this machine's multiplier applied to {@code limit}. */
    public static int scale(TileEntityMekanism tile, int limit, ItemStack stack) {
        return scaledLimit(limit, multiplier(tile), stack);
    }

    /**
     * Scales a slot's limit by {@code multiplier}, capped at {@code Integer.MAX_VALUE}. The product is
     * computed in long arithmetic so it cannot overflow on the way.
     *
     * <p>
     * An empty stack scales, while a stack that does not stack past one keeps the unscaled limit.
     */
    public static int scaledLimit(int limit, int multiplier, ItemStack stack) {
        // With no upgrade, or a limit of 0, 1 or less, the limit is returned as is, so a zero
        // limit never grows.
        if (multiplier <= 1 || limit <= 1) {
            return limit;
        }
        // Only a non-empty stack that stacks to one is left unscaled. An empty stack takes the
        // scaled limit.
        if (!stack.isEmpty() && stack.getMaxStackSize() <= 1) {
            return limit;
        }
        // For example, 64 × 256 = 16384. A limit of Integer.MAX_VALUE / 2 times 256 would overflow
        // an int, so it is clamped to Integer.MAX_VALUE.
        long scaled = (long) limit * multiplier;
        return scaled >= Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) scaled;
    }
}
