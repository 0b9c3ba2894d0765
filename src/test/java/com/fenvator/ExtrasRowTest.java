/*
 * Checks that a Mekanism Extras combining factory, once a Combining Slot Upgrade unlocks its row,
 * gives each process its own secondary slot. It also checks that the menu and screen grow by 53
 * px, that sorting spreads secondaries along the row, and that the factory goes back to the shared
 * secondary when the upgrade is removed. Host.load runs in @BeforeAll so the mod is loaded before
 * any of its classes are touched.
 */
package com.fenvator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvator.bridge.CombiningRowTile;
import com.fenvator.registry.ModUpgrades;
import com.jerry.mekextras.client.gui.machine.GuiExtraFactory;
import com.jerry.mekextras.common.inventory.container.tile.ExtraFactoryContainer;
import com.jerry.mekextras.common.tier.ExtraFactoryTier;
import com.jerry.mekextras.common.tile.factory.TileEntityExtraCombiningFactory;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.inventory.IInventorySlot;
import mekanism.client.gui.element.progress.GuiProgress;
import mekanism.common.inventory.container.slot.InventoryContainerSlot;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J14: Mekanism Extras' combining factory gets the same row as Mekanism's. */
class ExtrasRowTest {

    @BeforeAll
    static void load() {
        Host.load();
    }

    @Test
    void extrasCombiningFactoryGetsTheRow() {
        TileEntityExtraCombiningFactory factory = Host.place(Host.serverLevel(),
              new TileEntityExtraCombiningFactory(ExtraFactoryTier.ABSOLUTE, Host.POS));
        // The cast succeeds only if the loaded mod has made this third-party tile implement
        // CombiningRowTile; otherwise it throws ClassCastException.
        CombiningRowTile row = (CombiningRowTile) factory;
        ServerPlayer player = Host.player(factory.getLevel(), false);
        Item ore = Host.item();
        Item coal = Host.item();
        Item sand = Host.item();
        // Both recipes take the same ore, so the output item shows which secondary a process
        // consumed.
        Item fromCoal = Host.recipe(ore, coal);
        Item fromSand = Host.recipe(ore, sand);
        Host.installCombining(factory);
        List<IInventorySlot> rowSlots = row.fenvator$secondarySlots();
        // There is one row slot per process: the same ABSOLUTE tier gives StackScalingTest's
        // pressing factory 23 slots, which are 11 input-output pairs plus a shared input.
        assertEquals(11, rowSlots.size());

        for (int i = 0; i < 3; i++) {
            row.fenvator$inputSlots().get(i).insertItem(new ItemStack(ore, 1), Action.EXECUTE, AutomationType.MANUAL);
        }
        // Process 0 gets coal and process 1 gets sand; process 2 has ore but nothing in its row
        // slot.
        rowSlots.get(0).insertItem(new ItemStack(coal, 1), Action.EXECUTE, AutomationType.MANUAL);
        rowSlots.get(1).insertItem(new ItemStack(sand, 1), Action.EXECUTE, AutomationType.MANUAL);
        factory.onUpdateServer();
        assertSame(fromCoal, row.fenvator$outputSlots().get(0).getStack().getItem());
        assertSame(fromSand, row.fenvator$outputSlots().get(1).getStack().getItem());

        ExtraFactoryContainer menu = new ExtraFactoryContainer(1, player.getInventory(), factory);
        // The last 36 slots are the player's inventory and hotbar, so this is the first of them,
        // expected at 95 + 53 = 148.
        assertEquals(95 + 53, menu.slots.get(menu.slots.size() - 36).y, "player slots 53 px lower");
        GuiExtraFactory screen = new GuiExtraFactory(menu, player.getInventory(), Component.translatable("factory"));
        screen.init();
        // The height is 166 base, plus the screen's own 11, plus 53 for the row: 230.
        assertEquals(166 + 11 + 53, screen.getImageHeight());
        // Elements that are not arrows pass. The screen adds its arrows at y 33, so each one must
        // have been moved 30 px down.
        assertTrue(screen.renderables.stream().allMatch(e -> !(e instanceof GuiProgress p) || p.getY() == 63));

        rowSlots.get(2).insertItem(new ItemStack(coal, 5), Action.EXECUTE, AutomationType.MANUAL);
        factory.sortInventory();
        // The tick above used up the coal and sand, so the five coal in slot 2 are all that
        // sorting has to spread. They go one per slot over slots 0 to 4, and slot 5 stays empty.
        assertEquals(List.of(1, 1, 1, 1, 1, 0), rowSlots.subList(0, 6).stream().map(IInventorySlot::getCount).toList());

        factory.getComponent().removeUpgrade(ModUpgrades.combiningSlots(), true);
        ExtraFactoryContainer locked = new ExtraFactoryContainer(2, player.getInventory(), factory);
        List<IInventorySlot> shown = locked.slots.stream().filter(s -> s instanceof InventoryContainerSlot)
              .map(s -> ((InventoryContainerSlot) s).getInventorySlot()).toList();
        // With the upgrade removed, the menu shows the shared secondary and not the row.
        assertTrue(shown.contains(row.fenvator$sharedSecondarySlot()) && !shown.contains(rowSlots.get(0)));
        assertEquals(95, locked.slots.get(locked.slots.size() - 36).y);

        row.fenvator$sharedSecondarySlot().insertItem(new ItemStack(sand, 1), Action.EXECUTE, AutomationType.MANUAL);
        factory.onUpdateServer();
        // Process 2 still holds ore and its hidden row slot holds coal, so a sand result proves
        // that the shared slot fed it.
        assertSame(fromSand, row.fenvator$outputSlots().get(2).getStack().getItem(), "the shared secondary is used again");
        assertEquals(1, rowSlots.get(2).getCount(), "a hidden row slot is not drawn on");
    }
}
