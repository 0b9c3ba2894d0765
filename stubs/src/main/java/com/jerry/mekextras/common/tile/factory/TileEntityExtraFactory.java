// Stand-in for Mekanism Extras's TileEntityExtraFactory (the host is not served here): only what the mod and its tests use.
package com.jerry.mekextras.common.tile.factory;

import com.jerry.mekextras.common.inventory.slot.StackableInputInventorySlot;
import com.jerry.mekextras.common.tier.ExtraFactoryTier;

import java.util.ArrayList;
import java.util.List;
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
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.TileComponentConfig;
import mekanism.common.tile.component.config.DataType;
import mekanism.common.tile.component.config.slot.InventorySlotInfo;
import mekanism.common.tile.interfaces.ISideConfiguration;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** Extras' factory of higher tiers: one recipe per process, as Mekanism's factory. */
public abstract class TileEntityExtraFactory<RECIPE> extends TileEntityMekanism implements ISideConfiguration {

    public ExtraFactoryTier tier;
    protected ProcessInfo[] processInfoSlots;
    protected FactoryRecipeCacheLookupMonitor<?>[] recipeCacheLookupMonitors;
    private final List<CachedRecipe<RECIPE>> cachedRecipes = new ArrayList<>();
    protected final List<IInventorySlot> inputSlots = new ArrayList<>();
    protected final TileComponentConfig configComponent = new TileComponentConfig();

    protected TileEntityExtraFactory(ExtraFactoryTier tier, BlockPos pos) {
        super(pos, Set.of(Upgrade.SPEED, Upgrade.ENERGY, Upgrade.MUFFLING));
        this.tier = tier;
        processInfoSlots = new ProcessInfo[tier.processes];
        recipeCacheLookupMonitors = new FactoryRecipeCacheLookupMonitor<?>[tier.processes];
        for (int i = 0; i < tier.processes; i++) {
            recipeCacheLookupMonitors[i] = new FactoryRecipeCacheLookupMonitor<RECIPE>(this::markForSave);
            cachedRecipes.add(null);
        }
        initInventory();
        configComponent.getConfig(TransmissionType.ITEM).addSlotInfo(DataType.INPUT, new InventorySlotInfo(true, false, inputSlots));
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
            int x = 29 + 19 * i;
            InputInventorySlot input = builder.addSlot(StackableInputInventorySlot.at(tier, this::isValidInputItem, recipeCacheLookupMonitors[i], x, 13));
            processInfoSlots[i] = new ProcessInfo(i, input, builder.addSlot(OutputInventorySlot.at(listener, x, 57)), null);
            inputSlots.add(input);
        }
    }

    public abstract boolean isValidInputItem(ItemStack stack);

    protected IContentsListener markAllMonitorsChanged(IContentsListener listener) {
        return () -> {
            for (FactoryRecipeCacheLookupMonitor<?> monitor : recipeCacheLookupMonitors) {
                monitor.onChange();
            }
            listener.onContentsChanged();
        };
    }

    @Override
    public void recalculateUpgrades(Upgrade upgrade) {
        super.recalculateUpgrades(upgrade);
    }

    public CachedRecipe<RECIPE> getCachedRecipe(int cacheIndex) {
        return cachedRecipes.get(cacheIndex);
    }

    protected abstract boolean isCachedRecipeValid(@Nullable CachedRecipe<RECIPE> cached, ItemStack stack);

    @Nullable
    public abstract RECIPE getRecipe(int cacheIndex);

    protected abstract CachedRecipe<RECIPE> createNewCachedRecipe(RECIPE recipe, int cacheIndex);

    @Override
    public void onUpdateServer() {
        super.onUpdateServer();
        // Each server update here runs at most one operation per process and draws no energy,
        // unlike Mekanism's factories, which use energy for every tick of work.
        for (int i = 0; i < processInfoSlots.length; i++) {
            CachedRecipe<RECIPE> cached = getCachedRecipe(i);
            if (cached == null || !isCachedRecipeValid(cached, processInfoSlots[i].inputSlot().getStack())) {
                RECIPE recipe = recipeCacheLookupMonitors[i].takeChanged() ? getRecipe(i) : null;
                cached = recipe == null ? null : createNewCachedRecipe(recipe, i);
                cachedRecipes.set(i, cached);
            }
            if (cached != null) {
                cached.process();
            }
        }
    }

    /** Sorting of the inputs is not stood in: the stand-in keeps them where they are. */
    public void sortInventory() {
    }

    public record ProcessInfo(int process, InputInventorySlot inputSlot, IInventorySlot outputSlot,
                              @Nullable IInventorySlot secondaryOutputSlot) {
    }
}
