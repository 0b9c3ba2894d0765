package com.fenvator.slot;

import com.fenvator.bridge.CombiningRowTile;
import com.fenvator.bridge.SlotPositionView;
import com.fenvator.mixin.TileEntityMekanismInvoker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import mekanism.api.IContentsListener;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.attachments.containers.ContainerType;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.recipe.lookup.monitor.FactoryRecipeCacheLookupMonitor;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.config.DataType;
import mekanism.common.tile.component.config.slot.InventorySlotInfo;
import mekanism.common.tile.factory.TileEntityCombiningFactory;
import mekanism.common.tile.factory.TileEntityFactory;
import mekanism.common.tile.interfaces.ISideConfiguration;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Builds, registers, places and sorts the slots of a machine's secondary input row.
 */
public final class ExtraRowSlots {

    /** How far the inputs and outputs move down while the row is unlocked, as the DOWN arrows do. */
    private static final int ROW_SHIFT = 30;

    /** Where the machine put each slot, so a repeated sync never moves a slot further. */
    private static final Map<IInventorySlot, int[]> HOME = new WeakHashMap<>();

    private ExtraRowSlots() {
    }

    /**
     * One row slot per process, on the line its input stands on while locked. A change in a row
     * slot marks that process's recipe monitor changed, then calls the listener.
     */
    public static List<IInventorySlot> createRow(TileEntityCombiningFactory factory,
          TileEntityFactory.ProcessInfo[] processes, FactoryRecipeCacheLookupMonitor<?>[] monitors,
          IContentsListener listener) {
        List<IInventorySlot> inputs = new ArrayList<>(processes.length);
        for (TileEntityFactory.ProcessInfo process : processes) {
            inputs.add(process.inputSlot());
        }
        return createRow(factory, inputs, monitors, listener,
              (process, input, slotListener, x, y) -> AddonExtraInputSlot.create(factory, process, input, slotListener, x, y));
    }

    /** {@link #createRow} for any factory, whose row slots the maker builds. */
    public static List<IInventorySlot> createRow(TileEntityMekanism tile, List<IInventorySlot> inputs,
          FactoryRecipeCacheLookupMonitor<?>[] monitors, IContentsListener listener, RowSlotMaker maker) {
        IContentsListener itemListener = ((TileEntityMekanismInvoker) tile)
              .fenvator$invokeGetListener(ContainerType.ITEM, listener);
        List<IInventorySlot> row = new ArrayList<>(inputs.size());
        for (int i = 0; i < inputs.size(); i++) {
            FactoryRecipeCacheLookupMonitor<?> monitor = monitors[i];
            int[] home = home(inputs.get(i));
            row.add(maker.make(i, inputs.get(i), () -> {
                monitor.onChange();
                itemListener.onContentsChanged();
            }, home[0], home[1]));
        }
        return row;
    }

    /** The slots the tile's item configuration offers as its secondary input ({@link DataType#EXTRA}). */
    public static void registerConfig(TileEntityMekanism tile, List<IInventorySlot> slots) {
        if (tile instanceof ISideConfiguration configurable) {
            configurable.getConfig().getConfig(TransmissionType.ITEM)
                  .addSlotInfo(DataType.EXTRA, new InventorySlotInfo(true, false, slots));
        }
    }

    public static void positionInputRow(List<IInventorySlot> inputs, boolean unlocked) {
        position(inputs, unlocked);
    }

    public static void positionOutputRow(List<IInventorySlot> outputs, boolean unlocked) {
        position(outputs, unlocked);
    }

    /** The tile's current inventory slots, or null when they cannot be read. */
    @Nullable
    public static List<IInventorySlot> liveSlots(TileEntityMekanism tile) {
        IInventorySlotHolder holder = HolderAccess.holderOf(tile);
        return holder == null ? null : holder.getInventorySlots(null);
    }

    /**
     * Spreads each item in the row evenly over the row slots holding it and the empty ones that
     * accept it, each within its limit; the total stays the same.
     */
    public static void distributeRow(CombiningRowTile tile) {
        List<IInventorySlot> row = tile.fenvator$secondarySlots();
        Map<Item, ItemStack> samples = new LinkedHashMap<>();
        Map<Item, Integer> totals = new LinkedHashMap<>();
        Map<Item, List<IInventorySlot>> targets = new LinkedHashMap<>();
        for (IInventorySlot slot : row) {
            if (!slot.isEmpty()) {
                Item item = slot.getStack().getItem();
                samples.putIfAbsent(item, slot.getStack());
                totals.merge(item, slot.getCount(), Integer::sum);
                targets.computeIfAbsent(item, k -> new ArrayList<>()).add(slot);
            }
        }
        // Each empty slot goes to the accepted item that has the fewest slots so far.
        for (IInventorySlot slot : row) {
            if (!slot.isEmpty() || !(slot instanceof SecondaryInputSlot secondary)) {
                continue;
            }
            List<IInventorySlot> best = null;
            for (Map.Entry<Item, List<IInventorySlot>> entry : targets.entrySet()) {
                if (secondary.accepts(samples.get(entry.getKey()))
                      && (best == null || entry.getValue().size() < best.size())) {
                    best = entry.getValue();
                }
            }
            if (best != null) {
                best.add(slot);
            }
        }
        targets.forEach((item, slots) -> spread(samples.get(item), totals.get(item), slots));
    }

    /** Smallest limits first, each slot takes its even share of what is left, up to its limit. */
    private static void spread(ItemStack sample, int total, List<IInventorySlot> slots) {
        slots.sort(Comparator.comparingInt(slot -> slot.getLimit(sample)));
        int left = total;
        for (int k = 0; k < slots.size(); k++) {
            int open = slots.size() - k;
            int share = Math.min(slots.get(k).getLimit(sample), (left + open - 1) / open);
            slots.get(k).setStack(sample.copyWithCount(share));
            left -= share;
        }
    }

    private static void position(List<IInventorySlot> slots, boolean unlocked) {
        for (IInventorySlot slot : slots) {
            if (slot instanceof SlotPositionView view) {
                int[] home = home(slot);
                view.fenvator$moveTo(home[0], unlocked ? home[1] + ROW_SHIFT : home[1]);
            }
        }
    }

    /** Builds the row slot of one process, which follows that process's input. */
    @FunctionalInterface
    public interface RowSlotMaker {

        IInventorySlot make(int process, IInventorySlot input, IContentsListener listener, int x, int y);
    }

    private static int[] home(IInventorySlot slot) {
        SlotPositionView view = (SlotPositionView) slot;
        return HOME.computeIfAbsent(slot, s -> new int[]{view.fenvator$slotX(), view.fenvator$slotY()});
    }
}
