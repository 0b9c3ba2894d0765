/*
 * Checks the Extra Stack Upgrade's effect on slot limits. Sneak-using three upgrades raises the
 * chosen slots of each machine from 64 to 512 and leaves every other slot at 64. A saved level is
 * clamped to 0 through 8. ExtraStackState.scaledLimit multiplies a base limit, caps it at
 * Integer.MAX_VALUE, and leaves unstackable items and a base of 1 alone.
 */
package com.fenvator;

import static com.fenvator.state.ExtraStackState.scaledLimit;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvator.registry.ModItems;
import com.fenvator.registry.ModUpgrades;
import com.fenvator.state.ExtraStackState;
import com.jerry.mekextras.common.integration.mekmm.tile.factory.TileEntityExtraPressingFactory;
import com.jerry.mekextras.common.tier.ExtraFactoryTier;
import com.jerry.mekmm.common.tile.machine.TileEntityPresser;
import com.jerry.mekmm.common.tile.machine.TileEntityStamper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import mekanism.common.tier.FactoryTier;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.factory.TileEntityCombiningFactory;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J8 (stack scaling) and the ExtraStackState rules it rests on. */
class StackScalingTest {
    /**
     * This item stacks to 1, to show that scaling never lifts an unstackable item above its own
     * maximum.
     */
    private static final ItemStack ONE = new ItemStack(new Item(new Item.Properties().stacksTo(1)));

    @BeforeAll
    static void load() {
        Host.load();
    }

    private static List<Integer> limits(TileEntityMekanism tile, ItemStack stack) {
        // This gives one limit per slot, in the tile's slot order, for the given stack.
        return tile.getInventorySlots(null).stream().map(slot -> slot.getLimit(stack)).toList();
    }

    private static List<Integer> expected(int slots, int... scaled) {
        // For example, expected(4, 1, 2) gives [64, 512, 512, 64].
        List<Integer> limits = new ArrayList<>(Collections.nCopies(slots, 64));
        for (int index : scaled) {
            limits.set(index, 512);
        }
        return limits;
    }

    /** A player sneak-uses 3 Extra Stack Upgrades on the tile. */
    private static void scales(Level level, TileEntityMekanism tile, List<Integer> scaled) {
        // Host.use always aims at POS, so the tile is placed there first to become the target;
        // each call replaces the previous machine at that spot.
        Host.place(level, tile);
        ItemStack plain = new ItemStack(Host.item());
        assertEquals(Collections.nCopies(scaled.size(), 64), limits(tile, plain));
        // Three upgrades give level 3, a factor of 2^3 = 8, so 64 becomes 512; the same rule gives
        // 256 at level 8, as the messages in UpgradeItemsTest show.
        assertEquals(InteractionResult.CONSUME, Host.use(Host.player(level, true), new ItemStack(ModItems.EXTRA_STACK_UPGRADE.get(), 3)));
        assertEquals(scaled, limits(tile, plain));
        // Unstackable items stay at 1 in every slot, scaled or not.
        assertEquals(Collections.nCopies(scaled.size(), 1), limits(tile, ONE));
    }

    @Test
    void extraStackUpgradesScaleTheirSlots() {
        Level level = Host.serverLevel();
        // presser: input, secondary (y 35), tertiary (y 54), output
        scales(level, new TileEntityPresser(Host.POS), expected(4, 1, 2));
        // stamper: input, mold (y 53), output
        scales(level, new TileEntityStamper(Host.POS), expected(3, 1));
        // factories: input and output per process, then the shared input
        scales(level, new TileEntityExtraPressingFactory(ExtraFactoryTier.ABSOLUTE, Host.POS),
              expected(23, 0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22));
        // The basic tier has three processes, so slots 0 to 5 are the inputs and outputs and only
        // the shared secondary at slot 6 is scaled.
        scales(level, new TileEntityCombiningFactory(FactoryTier.BASIC, Host.POS), expected(7, 6));
    }

    @Test
    void levelIsClampedToZeroToEight() {
        TileEntityPresser presser = new TileEntityPresser(Host.POS);
        CompoundTag saved = new CompoundTag();
        String key = ModUpgrades.extraStack().getSerializedName();
        saved.putInt(key, 12);
        // A stored level of 12 is read straight into the upgrade component; the presser needs no
        // level for this.
        presser.getComponent().read(saved);
        assertEquals(8, ExtraStackState.level(presser));
        // The level is clamped to 8, so slot 1, the presser's secondary, holds 64 * 2^8 = 16384.
        assertEquals(64 * 256, presser.getInventorySlots(null).get(1).getLimit(ItemStack.EMPTY));
        saved.putInt(key, -3);
        presser.getComponent().read(saved);
        // A negative stored level clamps up to 0.
        assertEquals(0, ExtraStackState.level(presser));
    }

    @Test
    void scaledLimitBoundsAndOverflow() {
        int half = Integer.MAX_VALUE / 2;
        // half is 1073741823, and doubling it gives 2147483646, which is exactly MAX_VALUE - 1.
        assertEquals(Integer.MAX_VALUE - 1, scaledLimit(half, 2, ItemStack.EMPTY));
        // Doubling 1073741824 would wrap to a negative int, so the result is capped at MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, scaledLimit(half + 1, 2, ItemStack.EMPTY));
        assertEquals(256, scaledLimit(64, 4, ItemStack.EMPTY));
        // For an unstackable stack the base limit is returned unscaled.
        assertEquals(64, scaledLimit(64, 4, ONE));
        // A base of 1 stays 1 even at the top multiplier of 256.
        assertEquals(1, scaledLimit(1, 256, ItemStack.EMPTY));
    }
}
