/*
 * Covers which machines advertise the two mod upgrades and what happens when a player uses either
 * upgrade item. Use needs a sneaking player on the server; the item then goes into the upgrade
 * slot or is installed directly, and each use gives its counts and messages. Also covers how
 * installing one upgrade shuts out the other, and how the UpgradeConflicts helpers answer for
 * null, foreign or unreadable input. Every test builds a fresh factory in its own server level, so
 * state is not shared between tests.
 */
package com.fenvator;

import static com.fenvator.state.UpgradeConflicts.blocks;
import static com.fenvator.state.UpgradeConflicts.installedConflict;
import static com.fenvator.state.UpgradeConflicts.suppressed;
import static net.minecraft.world.InteractionResult.CONSUME;
import static net.minecraft.world.InteractionResult.FAIL;
import static net.minecraft.world.InteractionResult.PASS;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvator.registry.ModItems;
import com.fenvator.registry.ModUpgrades;
import com.fenvator.state.ExtraRowState;
import com.fenvator.state.UpgradeConflicts;
import com.jerry.mekextras.common.integration.mekmm.tile.factory.TileEntityExtraPressingFactory;
import com.jerry.mekextras.common.tier.ExtraFactoryTier;
import com.jerry.mekmm.common.tile.machine.TileEntityPresser;
import com.jerry.mekmm.common.tile.machine.TileEntityStamper;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.Upgrade;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.TileComponentUpgrade;
import mekanism.common.tile.factory.TileEntityCombiningFactory;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J3 (supported upgrades), J4 and J5 (the two upgrade items), J6 and the conflict rules. */
class UpgradeItemsTest {
    /**
     * Message keys are compared as raw strings, because getString on a translatable component
     * gives back its key in this environment.
     */
    private static final String MSG = "message.fenvator.";
    private static final Set<Upgrade> BASE = Set.of(Upgrade.SPEED, Upgrade.ENERGY, Upgrade.MUFFLING);
    private static Upgrade combining;
    private static Upgrade stack;

    @BeforeAll
    static void load() {
        Host.load();
        // Both upgrades are looked up only after Host.load, since they exist only once the mod has
        // run.
        combining = ModUpgrades.combiningSlots();
        stack = ModUpgrades.extraStack();
    }

    private static TileEntityCombiningFactory factory() {
        return Host.combiningFactory(Host.serverLevel());
    }

    private static ServerPlayer sneaking(TileEntityMekanism tile) {
        return Host.player(tile.getLevel(), true);
    }

    private static List<String> keys(ServerPlayer player) {
        return player.messages.stream().map(Component::getString).toList();
    }

    private static Object[] args(ServerPlayer player, int index) {
        return ((MutableComponent) player.messages.get(index)).getArgs();
    }

    private static Set<Upgrade> with(Upgrade... upgrades) {
        Set<Upgrade> set = new HashSet<>(BASE);
        set.addAll(List.of(upgrades));
        return set;
    }

    @Test
    void machinesAdvertiseTheModUpgrades() {
        assertEquals(with(combining, stack), factory().getSupportedUpgrade());
        for (TileEntityMekanism tile : List.of(new TileEntityPresser(Host.POS), new TileEntityStamper(Host.POS),
              new TileEntityExtraPressingFactory(ExtraFactoryTier.ABSOLUTE, Host.POS))) {
            assertEquals(with(stack), tile.getComponent().getSupportedTypes());
        }
        // A tile the mod does not target keeps exactly the set it was built with.
        assertEquals(BASE, new TileEntityMekanism(Host.POS, BASE) {}.getSupportedUpgrade());
    }

    @Test
    void combiningSlotUpgradeUnlocksTheRow() {
        TileEntityCombiningFactory factory = factory();
        ServerPlayer player = sneaking(factory);
        ItemStack held = new ItemStack(ModItems.COMBINING_SLOT_UPGRADE.get(), 2);
        // A non-sneaking player gets PASS and nothing is taken.
        assertEquals(PASS, Host.use(Host.player(factory.getLevel(), false), held));
        assertEquals(CONSUME, Host.use(player, held));
        // One item moves into the upgrade slot and one of the two stays held; it is installed on
        // the next tick.
        assertEquals(1, factory.getComponent().getUpgradeSlot().getCount());
        factory.onUpdateServer();
        assertTrue(ExtraRowState.isUnlocked(factory));
        assertEquals(FAIL, Host.use(player, held));
        // Only two messages are expected, because the PASS above came from a different player.
        assertEquals(List.of(MSG + "combining_slot_upgrade.unlocked", MSG + "combining_slot_upgrade.already"), keys(player));

        ServerPlayer creative = sneaking(factory());
        creative.getAbilities().instabuild = true;
        // A creative player still gets CONSUME on a fresh factory, and the held count is left at
        // 1.
        assertEquals(CONSUME, Host.use(creative, held));
        // an Extra Stack Upgrade waits in the slot, then is installed
        TileEntityCombiningFactory other = factory();
        other.getComponent().getUpgradeSlot().insertItem(new ItemStack(ModItems.EXTRA_STACK_UPGRADE.get()), Action.EXECUTE, AutomationType.MANUAL);
        ServerPlayer refused = sneaking(other);
        // An Extra Stack item waiting uninstalled in the slot already blocks the use, with the
        // failed message.
        assertEquals(FAIL, Host.use(refused, held));
        other.onUpdateServer();
        // Once the tick has installed it, the refusal names a conflict.
        assertEquals(FAIL, Host.use(refused, held));
        assertEquals(List.of(MSG + "combining_slot_upgrade.failed", MSG + "conflict"), keys(refused));

        Level client = new Level(true);
        TileEntityCombiningFactory onClient = Host.combiningFactory(client);
        assertEquals(InteractionResult.SUCCESS, Host.use(Host.player(client, true), held));
        // On the client the use reports SUCCESS but leaves the upgrade slot untouched.
        assertTrue(onClient.getComponent().getUpgradeSlot().isEmpty());
        assertEquals(PASS, Host.use(sneaking(Host.place(Host.serverLevel(), new TileEntityPresser(Host.POS))), held));
        // Only the sneaking use at the start consumed an item; the creative, refused, client and
        // presser uses all left the stack alone, so 2 - 1 = 1.
        assertEquals(1, held.getCount());
    }

    @Test
    void extraStackUpgradeInstallsTheStackUpToEight() {
        TileEntityCombiningFactory factory = factory();
        ServerPlayer player = sneaking(factory);
        ItemStack held = new ItemStack(ModItems.EXTRA_STACK_UPGRADE.get(), 3);
        assertEquals(CONSUME, Host.use(player, held));
        // All three are installed at once, so the held stack is emptied.
        assertEquals(0, held.getCount());
        held.setCount(64);
        assertEquals(CONSUME, Host.use(player, held));
        // Only 8 - 3 = 5 more fit, so 59 of the 64 stay held.
        assertEquals(59, held.getCount());
        assertEquals(8, factory.getComponent().getUpgrades(stack));
        assertEquals(FAIL, Host.use(player, held));
        String installed = MSG + "extra_stack_upgrade.installed";
        String shared = MSG + "extra_stack_upgrade.shared_slot";
        // Each install is followed by a shared_slot note, since this factory has a shared
        // secondary.
        assertEquals(List.of(installed, shared, installed, shared, MSG + "extra_stack_upgrade.full"), keys(player));
        assertArrayEquals(new Object[] {3, 8}, args(player, 0));
        // The arguments are the level and its factor: {3, 8} after the first use and {8, 256} at
        // the maximum.
        assertArrayEquals(new Object[] {8, 256}, args(player, 2));

        TileEntityCombiningFactory unlocked = factory();
        Host.installCombining(unlocked);
        ServerPlayer refused = sneaking(unlocked);
        assertEquals(FAIL, Host.use(refused, held));
        assertEquals(List.of(MSG + "conflict"), keys(refused));
        // The conflict message names the installed upgrade through its translation key.
        assertEquals(combining.getTranslationKey(), ((Component) args(refused, 0)[0]).getString());
        assertEquals(59, held.getCount());
    }

    @Test
    void eachUpgradeShutsOutTheOther() {
        for (Upgrade first : List.of(combining, stack)) {
            Upgrade other = first == combining ? stack : combining;
            TileComponentUpgrade component = factory().getComponent();
            // The count is added directly, without using the item.
            assertEquals(1, component.addUpgrades(first, 1));
            // This is the other upgrade's item, which the slot must now refuse.
            ItemStack item = new ItemStack(first == combining ? ModItems.EXTRA_STACK_UPGRADE.get() : ModItems.COMBINING_SLOT_UPGRADE.get());
            var slot = component.getUpgradeSlot();
            assertFalse(slot.isItemValid(item));
            // insertItem hands back the very same stack as the remainder, so nothing was taken.
            assertSame(item, slot.insertItem(item, Action.EXECUTE, AutomationType.MANUAL));
            assertEquals(0, component.addUpgrades(other, 1));
            assertFalse(component.supports(other));
            // The blocked upgrade also drops out of the supported set.
            assertEquals(with(first), component.getSupportedTypes());
        }
    }

    @Test
    void conflictRules() {
        TileEntityCombiningFactory factory = factory();
        TileComponentUpgrade component = factory.getComponent();
        ItemStack item = new ItemStack(ModItems.EXTRA_STACK_UPGRADE.get());
        assertNull(installedConflict(factory, stack));
        assertFalse(blocks(factory, item));
        assertFalse(suppressed(component, stack));
        component.addUpgrades(combining, 1);
        assertSame(combining, installedConflict(factory, stack));
        assertTrue(blocks(factory, item));
        assertTrue(suppressed(component, stack));
        // only the other mod upgrade conflicts, and only given a tile, an upgrade item or a component
        assertNull(installedConflict(factory, Upgrade.SPEED));
        assertNull(installedConflict(null, stack));
        assertFalse(blocks(factory, new ItemStack(Host.item())));
        assertFalse(suppressed(component, Upgrade.SPEED));
        assertFalse(suppressed(null, stack));
        // a saved machine that holds both: neither is hidden
        CompoundTag both = new CompoundTag();
        both.putInt(stack.getSerializedName(), 1);
        component.read(both);
        // With both counts present, suppressed gives false, so neither upgrade is hidden.
        assertFalse(suppressed(component, stack));
        // a count that cannot be read counts as none
        TileEntityMekanism broken = new TileEntityMekanism(Host.POS, BASE) {
            @Override
            public TileComponentUpgrade getComponent() {
                throw new IllegalStateException("unreadable");
            }
        };
        // The exception from getComponent is not passed on; there is simply no conflict.
        assertNull(installedConflict(broken, stack));
        TileComponentUpgrade unreadable = new TileComponentUpgrade(factory) {
            @Override
            public int getUpgrades(Upgrade upgrade) {
                throw new IllegalStateException("unreadable");
            }
        };
        // The exception from getUpgrades is not passed on; the upgrade is not suppressed.
        assertFalse(suppressed(unreadable, stack));
        // A null upgrade still gets a message, the generic conflict key.
        assertEquals(MSG + "conflict.generic", UpgradeConflicts.conflictMessage(null).getString());
    }
}
