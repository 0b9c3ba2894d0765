/*
 * Client-side checks of the secondary row. Unlocking on a server tile must reach its client copy
 * through the reduced update tag and close only menus on that copy. The factory screens, both
 * Mekanism's and the three Mekenergistics ones, must grow to fit the row. Menu contents longer
 * than the menu keep their first entries, and Jade shows this mod's items for its upgrades while a
 * stock upgrade keeps its own icon and count.
 */
package com.fenvator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beipuo.mekenergistics.client.screen.machine.MeGuiExtraAdvancedFactory;
import com.beipuo.mekenergistics.client.screen.machine.MeGuiExtraFactory;
import com.beipuo.mekenergistics.client.screen.machine.MeGuiFactory;
import com.devdyna.mekajadeupgrade.client.provider.UpgradeProvider;
import com.fenvator.registry.ModItems;
import com.fenvator.registry.ModUpgrades;
import com.fenvator.slot.AddonExtraInputSlot;
import com.fenvator.state.ExtraRowState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import mekanism.api.Upgrade;
import mekanism.client.gui.GuiMekanism;
import mekanism.client.gui.element.GuiElement;
import mekanism.client.gui.element.progress.GuiProgress;
import mekanism.client.gui.element.progress.ProgressType;
import mekanism.client.gui.element.slot.GuiSlot;
import mekanism.client.gui.element.slot.SlotType;
import mekanism.client.gui.machine.GuiFactory;
import mekanism.common.inventory.container.slot.InventoryContainerSlot;
import mekanism.common.inventory.container.tile.FactoryContainer;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tier.FactoryTier;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.factory.TileEntityCombiningFactory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import snownee.jade.impl.ui.ItemStackElement;

/** J10 (client sync), J11 (factory screens), J12 (oversized menu contents) and J13 (Jade icons). */
class ClientTest {
    /**
     * The reduced update tag carries this key only while the row is unlocked; the first test
     * checks both states.
     */
    private static final String ROW_KEY = "fenvator:combining_extra_row";

    @BeforeAll
    static void load() {
        // Runs once before any test in this class.
        Host.load();
    }

    private static Inventory inventory(TileEntityMekanism tile) {
        // Each call makes a new local player, so each screen or menu gets its own inventory.
        return new LocalPlayer(tile.getLevel()).getInventory();
    }

    /** Where each element of the screen that passes the filter sits, as [x, y]. */
    private static List<List<Integer>> at(GuiMekanism<?> screen, Predicate<Object> which) {
        // The map casts each match to GuiElement, so any filter passed in must only match
        // GuiElement instances.
        return screen.renderables.stream().filter(which).map(e -> List.of(((GuiElement) e).getX(), ((GuiElement) e).getY())).toList();
    }

    private static List<List<Integer>> arrows(GuiMekanism<?> screen) {
        // DOWN progress arrows are the elements that move when the row unlocks.
        return at(screen, e -> e instanceof GuiProgress p && p.type == ProgressType.DOWN);
    }

    private static List<List<Integer>> extraFrames(GuiMekanism<?> screen) {
        return at(screen, e -> e instanceof GuiSlot s && s.type == SlotType.EXTRA);
    }

    /** Where the frames of the menu's slots of the row (or of the player) belong: one up and left. */
    private static List<List<Integer>> frameSpots(GuiMekanism<?> screen, boolean row) {
        // A slot's frame sits one pixel up and left of the slot. With row true this picks menu
        // slots wrapping an AddonExtraInputSlot; with false, the player inventory slots, which are
        // not InventoryContainerSlots.
        return screen.getMenu().slots.stream()
              .filter(s -> row ? s instanceof InventoryContainerSlot c && c.getInventorySlot() instanceof AddonExtraInputSlot
                    : !(s instanceof InventoryContainerSlot))
              .map(s -> List.of(s.x - 1, s.y - 1)).toList();
    }

    private static GuiFactory screen(TileEntityCombiningFactory tile) {
        Inventory inv = inventory(tile);
        // The title is null; no assertion here reads it.
        GuiFactory screen = new GuiFactory(new FactoryContainer(0, inv, tile), inv, null);
        screen.init();
        return screen;
    }

    /** A Mekenergistics factory screen. */
    interface MeScreen {
        GuiMekanism<?> open(MekanismTileContainer<TileEntityMekanism> menu, Inventory inv, Component title);
    }

    private static List<GuiMekanism<?>> meScreens(TileEntityCombiningFactory tile) {
        List<GuiMekanism<?>> screens = new ArrayList<>();
        // One screen of each Mekenergistics kind, each with its own player inventory and menu on
        // the same tile.
        for (MeScreen kind : List.<MeScreen>of(MeGuiFactory::new, MeGuiExtraFactory::new, MeGuiExtraAdvancedFactory::new)) {
            Inventory inv = inventory(tile);
            screens.add(kind.open(new MekanismTileContainer<>(null, 0, inv, tile), inv, null));
            screens.get(screens.size() - 1).init();
        }
        return screens;
    }

    private static List<List<Integer>> shifted(List<List<Integer>> spots, int dy) {
        // Moves each point down by dy and keeps x.
        return spots.stream().map(p -> List.of(p.get(0), p.get(1) + dy)).toList();
    }

    @Test
    void rowFlipReachesTheClientCopyAndClosesOnlyItsMenu() {
        Level server = Host.serverLevel();
        TileEntityCombiningFactory tile = Host.combiningFactory(server);
        TileEntityCombiningFactory copy = Host.combiningFactory(server.client);
        TileEntityCombiningFactory other = Host.place(server.client,
              new TileEntityCombiningFactory(FactoryTier.BASIC, new BlockPos(1, 64, 0)));
        LocalPlayer player = new LocalPlayer(server.client);
        Minecraft.getInstance().player = player;
        try {
            // The key is absent before the row is unlocked.
            assertFalse(tile.getReducedUpdateTag(null).contains(ROW_KEY));
            FactoryContainer otherMenu = new FactoryContainer(0, player.getInventory(), other);
            Host.installCombining(tile);
            assertTrue(tile.getReducedUpdateTag(null).getBoolean(ROW_KEY));
            // The copy has no combining upgrade yet reports unlocked, so the unlocked state
            // reached it through the update tag, not through its upgrades.
            assertEquals(0, copy.getComponent().getUpgrades(ModUpgrades.combiningSlots()));
            assertTrue(ExtraRowState.isUnlocked(copy));
            assertSame(otherMenu, player.containerMenu, "a menu on another tile stays open");

            // A menu on the copy itself, which removing the upgrade on the server must close,
            // leaving the player with no menu.
            new FactoryContainer(1, player.getInventory(), copy);
            tile.getComponent().removeUpgrade(ModUpgrades.combiningSlots(), true);
            assertFalse(tile.getReducedUpdateTag(null).contains(ROW_KEY));
            assertFalse(ExtraRowState.isUnlocked(copy));
            assertNull(player.containerMenu);
        } finally {
            Minecraft.getInstance().player = null;
        }
    }

    @Test
    void factoryScreensMakeRoomForTheRow() {
        Level server = Host.serverLevel();
        TileEntityCombiningFactory tile = Host.combiningFactory(server);
        TileEntityCombiningFactory copy = Host.combiningFactory(server.client);
        // Both sets of screens are built on the client copy, one before and one after the server
        // tile is unlocked.
        GuiFactory locked = screen(copy);
        List<GuiMekanism<?>> meLocked = meScreens(copy);
        Host.installCombining(tile);
        GuiFactory unlocked = screen(copy);
        List<GuiMekanism<?>> meUnlocked = meScreens(copy);

        // Unlocking adds 53 to both the image height (177 to 230) and the inventory label (83 to
        // 136).
        assertEquals(List.of(177, 83), List.of(locked.getImageHeight(), locked.getInventoryLabelY()));
        assertEquals(List.of(230, 136), List.of(unlocked.getImageHeight(), unlocked.getInventoryLabelY()));
        assertEquals(95, locked.getMenu().slots.stream().filter(s -> !(s instanceof InventoryContainerSlot)).findFirst().get().y);
        // The player inventory slots move down by the same 53.
        assertEquals(shifted(frameSpots(locked, false), 53), frameSpots(unlocked, false));
        assertEquals(List.of(33, 33, 33), arrows(locked).stream().map(p -> p.get(1)).toList());
        // The arrows move down 30, the ROW_SHIFT that ExtraRowSlots uses for inputs and outputs.
        assertEquals(shifted(arrows(locked), 30), arrows(unlocked));
        // Three row frames, one per process of this factory, drawn exactly where the menu's row
        // slots sit.
        List<List<Integer>> row = frameSpots(unlocked, true);
        assertEquals(3, row.size());
        assertEquals(row, extraFrames(unlocked));

        // Locked Mekenergistics screens match Mekanism's arrows and have no extra frames.
        // Unlocked, their arrows sit at y 65 and they grow by the same 53.
        for (int i = 0; i < 3; i++) {
            assertEquals(arrows(locked), arrows(meLocked.get(i)));
            assertEquals(List.of(), extraFrames(meLocked.get(i)));
            GuiMekanism<?> me = meUnlocked.get(i);
            assertEquals(List.of(65, 65, 65), arrows(me).stream().map(p -> p.get(1)).toList());
            assertEquals(row, extraFrames(me), me.getClass().getSimpleName());
            assertEquals(meLocked.get(i).getImageHeight() + 53, me.getImageHeight());
        }
    }

    @Test
    void oversizedMenuContentsKeepTheFirstSlots() {
        TileEntityCombiningFactory tile = Host.combiningFactory(new Level(true));
        FactoryContainer menu = new FactoryContainer(0, inventory(tile), tile);
        List<ItemStack> contents = new ArrayList<>();
        // Two more entries than the menu has slots.
        for (int i = 0; i < menu.slots.size() + 2; i++) {
            contents.add(new ItemStack(Host.item()));
        }
        menu.initializeContents(1, contents, ItemStack.EMPTY);
        // Only the first menu.slots.size() entries land, one per slot in order; the two extra
        // entries are dropped.
        assertEquals(contents.subList(0, menu.slots.size()), menu.slots.stream().map(Slot::getItem).toList());
    }

    @Test
    void jadeShowsTheModItemForItsUpgrades() {
        UpgradeProvider provider = new UpgradeProvider();
        // Each mod upgrade shows the registered mod item as its icon.
        assertSame(ModItems.COMBINING_SLOT_UPGRADE.get(), icon(provider, ModUpgrades.combiningSlots()).getItem());
        assertSame(ModItems.EXTRA_STACK_UPGRADE.get(), icon(provider, ModUpgrades.extraStack()).getItem());
        ItemStack speed = icon(provider, Upgrade.SPEED);
        // The speed upgrade's icon is not one of this mod's items, and its count is the amount
        // passed to icon.
        assertFalse(ModItems.ITEMS.getEntries().stream().anyMatch(item -> item.get() == speed.getItem()));
        assertEquals(3, speed.getCount());
    }

    private static ItemStack icon(UpgradeProvider provider, Upgrade upgrade) {
        // The provider's element for an upgrade is an ItemStackElement whose stack is the icon.
        return ((ItemStackElement) provider.item(upgrade, 3)).stack;
    }
}
