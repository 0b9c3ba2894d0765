/*
 * Server-side checks of the per-process row on Mekanism's combining factory. Unlocking adds one
 * row slot per process to the tile's inventory and its EXTRA side config, closes open menus and
 * moves inputs and outputs down. In that state each process combines with its own row slot. A
 * reload keeps the row, and relocking brings back the shared secondary while hidden row slots keep
 * their items. Repeated syncs and relocking must not shift the layout further, and sorting must
 * spread a row item over the slots whose inputs accept it.
 */
package com.fenvator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvator.bridge.CombiningRowTile;
import com.fenvator.registry.ModUpgrades;
import com.fenvator.slot.ExtraRowLayout;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.inventory.container.slot.InventoryContainerSlot;
import mekanism.common.inventory.container.tile.FactoryContainer;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tier.FactoryTier;
import mekanism.common.tile.component.config.DataType;
import mekanism.common.tile.component.config.slot.InventorySlotInfo;
import mekanism.common.tile.factory.TileEntityCombiningFactory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J7 (per-process secondary row) and J9 (sorting spreads the row) on Mekanism's Combining Factory. */
class CombiningRowTest {

    @BeforeAll
    static void load() {
        Host.load();
    }

    private static List<IInventorySlot> extraConfig(TileEntityCombiningFactory factory) {
        // The slots the item configuration offers as the EXTRA, that is secondary input, data
        // type.
        return ((InventorySlotInfo) factory.getConfig().getConfig(TransmissionType.ITEM).getSlotInfo(DataType.EXTRA)).getSlots();
    }

    private static Slot menuSlot(FactoryContainer menu, IInventorySlot slot) {
        // Null when the menu does not show that inventory slot.
        return menu.slots.stream().filter(s -> s instanceof InventoryContainerSlot c && c.getInventorySlot() == slot)
              .findFirst().orElse(null);
    }

    private static void insert(IInventorySlot slot, Item item, int count) {
        // Fails the test unless the whole stack was taken.
        assertTrue(slot.insertItem(new ItemStack(item, count), Action.EXECUTE, AutomationType.MANUAL).isEmpty());
    }

    @Test
    void eachProcessCombinesWithItsOwnRowSlot() {
        Level level = Host.serverLevel();
        TileEntityCombiningFactory factory = Host.combiningFactory(level);
        CombiningRowTile row = (CombiningRowTile) factory;
        // A menu opened before unlocking, used to check that unlocking closes it.
        ServerPlayer watcher = Host.player(level, false);
        new FactoryContainer(1, watcher.getInventory(), factory);
        Item ore = Host.item();
        Item coal = Host.item();
        Item sand = Host.item();
        // Both recipes take ore as the main input and differ only in the secondary.
        Item fromCoal = Host.recipe(ore, coal);
        Item fromSand = Host.recipe(ore, sand);

        Host.installCombining(factory);
        List<IInventorySlot> rowSlots = row.fenvator$secondarySlots();
        assertEquals(3, rowSlots.size());
        assertNull(watcher.containerMenu, "open menus on the tile are closed");
        assertTrue(factory.getInventorySlots(null).containsAll(rowSlots));
        assertEquals(rowSlots, extraConfig(factory));
        FactoryContainer menu = new FactoryContainer(2, watcher.getInventory(), factory);
        IInventorySlot firstInput = row.fenvator$inputSlots().get(0);
        // Row slots take the inputs' old line at y 13, inputs move 30 down to 43, and outputs sit
        // at 87.
        assertEquals(13, menuSlot(menu, rowSlots.get(0)).y, "the row takes the inputs' line");
        assertEquals(43, menuSlot(menu, firstInput).y);
        assertEquals(87, menuSlot(menu, row.fenvator$outputSlots().get(0)).y);
        // While unlocked, the shared secondary slot is not in the menu.
        assertNull(menuSlot(menu, row.fenvator$sharedSecondarySlot()));

        insert(firstInput, ore, 1);
        insert(row.fenvator$inputSlots().get(1), ore, 1);
        // Process 0 gets coal and process 1 gets sand, so one update gives two different outputs
        // and empties both row slots.
        insert(rowSlots.get(0), coal, 1);
        insert(rowSlots.get(1), sand, 1);
        factory.onUpdateServer();
        assertSame(fromCoal, row.fenvator$outputSlots().get(0).getStack().getItem());
        assertSame(fromSand, row.fenvator$outputSlots().get(1).getStack().getItem());
        assertTrue(rowSlots.get(0).isEmpty() && rowSlots.get(1).isEmpty());

        TileEntityCombiningFactory reloaded = Host.combiningFactory(Host.serverLevel());
        // A save and load round trip onto a fresh factory must leave the row active.
        reloaded.loadWithComponents(factory.saveWithoutMetadata(null), null);
        assertTrue(((CombiningRowTile) reloaded).fenvator$rowActive(), "a reloaded factory keeps its row");

        // This coal stays in row slot 0 through relocking; the last assertion checks no process
        // uses it.
        insert(rowSlots.get(0), coal, 1);
        factory.getComponent().removeUpgrade(ModUpgrades.combiningSlots(), true);
        assertFalse(row.fenvator$rowActive());
        // After relocking, the EXTRA config lists only the shared secondary.
        assertEquals(List.of(row.fenvator$sharedSecondarySlot()), extraConfig(factory));
        FactoryContainer locked = new FactoryContainer(3, watcher.getInventory(), factory);
        // Inputs return to y 13, and the shared secondary shows at 57.
        assertEquals(13, menuSlot(locked, firstInput).y);
        assertEquals(57, menuSlot(locked, row.fenvator$sharedSecondarySlot()).y);
        assertNull(menuSlot(locked, rowSlots.get(0)));

        insert(firstInput, ore, 1);
        insert(row.fenvator$inputSlots().get(2), ore, 1);
        // Two sand in the shared slot serve processes 0 and 2, both holding ore; process 2's
        // output shows the shared slot is in use again.
        insert(row.fenvator$sharedSecondarySlot(), sand, 2);
        factory.onUpdateServer();
        assertSame(fromSand, row.fenvator$outputSlots().get(2).getStack().getItem(), "the shared secondary is used again");
        assertEquals(1, rowSlots.get(0).getCount(), "a hidden row slot is not drawn on");
    }

    @Test
    void repeatedSyncsAndRelockingKeepTheLayout() {
        TileEntityCombiningFactory factory = Host.combiningFactory(Host.serverLevel());
        CombiningRowTile row = (CombiningRowTile) factory;
        // A sync before any upgrade leaves the row locked.
        ExtraRowLayout.sync(factory);
        assertFalse(row.fenvator$rowActive(), "locked without the upgrade");
        Host.installCombining(factory);
        List<IInventorySlot> first = row.fenvator$secondarySlots();
        ServerPlayer watcher = Host.player(factory.getLevel(), false);
        FactoryContainer menu = new FactoryContainer(1, watcher.getInventory(), factory);
        // Two syncs in a row: positions come from the first recorded home of each slot, so the
        // input stays at 43 instead of moving another 30.
        ExtraRowLayout.sync(factory);
        ExtraRowLayout.sync(factory);
        assertSame(menu, watcher.containerMenu, "a steady sync closes no menu");
        FactoryContainer again = new FactoryContainer(2, watcher.getInventory(), factory);
        assertEquals(43, menuSlot(again, row.fenvator$inputSlots().get(0)).y, "a repeat never moves a slot further");
        factory.getComponent().removeUpgrade(ModUpgrades.combiningSlots(), true);
        Host.installCombining(factory);
        // The same slot objects come back after a remove and reinstall.
        assertEquals(first, row.fenvator$secondarySlots(), "relocking reuses the row");
        assertEquals(43, menuSlot(new FactoryContainer(3, watcher.getInventory(), factory), row.fenvator$inputSlots().get(0)).y);
    }

    @Test
    void sortingSpreadsTheRowOverSlotsThatAcceptIt() {
        // An advanced factory; the test uses five of its processes.
        TileEntityCombiningFactory factory = Host.place(Host.serverLevel(), new TileEntityCombiningFactory(FactoryTier.ADVANCED, Host.POS));
        CombiningRowTile row = (CombiningRowTile) factory;
        Item ore = Host.item();
        Item dust = Host.item();
        Item coal = Host.item();
        // Coal combines with ore but not with dust, so the row slot behind the dust input refuses
        // coal.
        Host.recipe(ore, coal);
        Host.recipe(dust, Host.item());
        Host.installCombining(factory);
        List<IInventorySlot> inputs = row.fenvator$inputSlots();
        List<IInventorySlot> rowSlots = row.fenvator$secondarySlots();
        for (int i = 0; i < 4; i++) {
            insert(inputs.get(i), ore, 1);
        }
        insert(inputs.get(4), dust, 1);
        // All ten coal start in row slot 0.
        insert(rowSlots.get(0), coal, 10);
        factory.sortInventory();
        // Ten coal over the four slots whose input is ore, each taking its share rounded up: 10 of
        // 4 gives 3, 7 of 3 gives 3, 4 of 2 gives 2, then 2. The dust process's slot stays empty.
        assertEquals(List.of(3, 3, 2, 2, 0), rowSlots.stream().map(IInventorySlot::getCount).toList(),
              "spread over the slots whose input combines with it, total kept");
    }
}
