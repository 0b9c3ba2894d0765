// Stand-in for Mekanism's TileEntityFactory (the host is not served here): only what the mod and its tests use.
package mekanism.common.tile.factory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mekanism.api.IContentsListener;
import mekanism.api.Upgrade;
import mekanism.api.inventory.IInventorySlot;
import mekanism.api.recipes.cache.CachedRecipe;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.capabilities.holder.slot.InventorySlotHelper;
import mekanism.common.inventory.slot.InputInventorySlot;
import mekanism.common.inventory.slot.OutputInventorySlot;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.recipe.lookup.monitor.FactoryRecipeCacheLookupMonitor;
import mekanism.common.tier.FactoryTier;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.TileComponentConfig;
import mekanism.common.tile.component.config.DataType;
import mekanism.common.tile.component.config.slot.InventorySlotInfo;
import mekanism.common.tile.interfaces.ISideConfiguration;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** A machine running one recipe per process, each with its own input and output. */
public abstract class TileEntityFactory<RECIPE> extends TileEntityMekanism implements ISideConfiguration {

    public final FactoryTier tier;
    protected ProcessInfo[] processInfoSlots;
    protected FactoryRecipeCacheLookupMonitor<RECIPE>[] recipeCacheLookupMonitors;
    private final CachedRecipe<RECIPE>[] cachedRecipes;
    protected final List<IInventorySlot> inputSlots = new ArrayList<>();
    protected final List<IInventorySlot> outputSlots = new ArrayList<>();
    protected final TileComponentConfig configComponent = new TileComponentConfig();

    @SuppressWarnings("unchecked")
    protected TileEntityFactory(FactoryTier tier, BlockPos pos, Set<Upgrade> supportedUpgrades) {
        super(pos, supportedUpgrades);
        this.tier = tier;
        processInfoSlots = new ProcessInfo[tier.processes];
        recipeCacheLookupMonitors = new FactoryRecipeCacheLookupMonitor[tier.processes];
        for (int i = 0; i < tier.processes; i++) {
            recipeCacheLookupMonitors[i] = new FactoryRecipeCacheLookupMonitor<>(this::markForSave);
        }
        cachedRecipes = new CachedRecipe[tier.processes];
        initInventory();
        configComponent.getConfig(TransmissionType.ITEM).addSlotInfo(DataType.INPUT, new InventorySlotInfo(true, false, inputSlots));
        configComponent.getConfig(TransmissionType.ITEM).addSlotInfo(DataType.OUTPUT, new InventorySlotInfo(false, true, outputSlots));
    }

    @Override
    public TileComponentConfig getConfig() {
        return configComponent;
    }

    @Override
    protected IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        InventorySlotHelper builder = InventorySlotHelper.forSideWithConfig(this);
        addSlots(builder, listener, listener);
        return builder.build();
    }

    protected void addSlots(InventorySlotHelper builder, IContentsListener listener, IContentsListener updateSortingListener) {
        for (int i = 0; i < tier.processes; i++) {
            // Every tier starts at 55 and steps 38 per process here, whereas Mekanism narrows the
            // start and the step for the higher tiers so that more columns fit.
            int x = 55 + 38 * i;
            InputInventorySlot input = builder.addSlot(InputInventorySlot.at(this::isValidInputItem, recipeCacheLookupMonitors[i], x, 13));
            IInventorySlot output = builder.addSlot(OutputInventorySlot.at(listener, x, 57));
            processInfoSlots[i] = new ProcessInfo(i, input, output, null);
            inputSlots.add(input);
            outputSlots.add(output);
        }
    }

    public abstract boolean isValidInputItem(ItemStack stack);

    protected IContentsListener markAllMonitorsChanged(IContentsListener listener) {
        return () -> {
            for (FactoryRecipeCacheLookupMonitor<RECIPE> monitor : recipeCacheLookupMonitors) {
                monitor.onChange();
            }
            listener.onContentsChanged();
        };
    }

    public CachedRecipe<RECIPE> getCachedRecipe(int cacheIndex) {
        return cachedRecipes[cacheIndex];
    }

    protected abstract boolean isCachedRecipeValid(@Nullable CachedRecipe<RECIPE> cached, ItemStack stack);

    @Nullable
    public abstract RECIPE getRecipe(int cacheIndex);

    protected abstract CachedRecipe<RECIPE> createNewCachedRecipe(RECIPE recipe, int cacheIndex);

    /** Each process keeps its recipe while it stays valid, else looks one up after its inputs change, then runs it. */
    @Override
    public void onUpdateServer() {
        super.onUpdateServer();
        for (int i = 0; i < processInfoSlots.length; i++) {
            CachedRecipe<RECIPE> cached = getCachedRecipe(i);
            if (cached == null || !isCachedRecipeValid(cached, processInfoSlots[i].inputSlot().getStack())) {
                RECIPE recipe = recipeCacheLookupMonitors[i].takeChanged() ? getRecipe(i) : null;
                cached = recipe == null ? null : createNewCachedRecipe(recipe, i);
                cachedRecipes[i] = cached;
            }
            if (cached != null) {
                cached.process();
            }
        }
    }

    /** Evens out each input item over the process inputs that hold it. */
    public void sortInventory() {
        Map<Item, List<IInventorySlot>> byItem = new LinkedHashMap<>();
        for (IInventorySlot slot : inputSlots) {
            if (!slot.isEmpty()) {
                byItem.computeIfAbsent(slot.getStack().getItem(), item -> new ArrayList<>()).add(slot);
            }
        }
        for (List<IInventorySlot> slots : byItem.values()) {
            int total = slots.stream().mapToInt(IInventorySlot::getCount).sum();
            for (int k = 0; k < slots.size(); k++) {
                IInventorySlot slot = slots.get(k);
                slot.setStack(slot.getStack().copyWithCount(total / slots.size() + (k < total % slots.size() ? 1 : 0)));
            }
        }
    }

    public record ProcessInfo(int process, InputInventorySlot inputSlot, IInventorySlot outputSlot,
                              @Nullable IInventorySlot secondaryOutputSlot) {
    }
}
