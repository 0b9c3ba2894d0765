// Stand-in for Mekanism Extras's TileEntityExtraPressingFactory (the host is not served here): only what the mod and its tests use.
package com.jerry.mekextras.common.integration.mekmm.tile.factory;

import com.jerry.mekextras.common.inventory.slot.StackableInputInventorySlot;
import com.jerry.mekextras.common.tier.ExtraFactoryTier;
import com.jerry.mekextras.common.tile.factory.TileEntityExtraFactory;

import mekanism.api.IContentsListener;
import mekanism.api.recipes.cache.CachedRecipe;
import mekanism.common.capabilities.holder.slot.InventorySlotHelper;
import mekanism.common.inventory.slot.InputInventorySlot;
import mekanism.common.inventory.slot.OutputInventorySlot;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

/** Extras' pressing factory; its recipes are not stood in, so it only holds its inputs. */
public class TileEntityExtraPressingFactory extends TileEntityExtraFactory<Object> {

    public TileEntityExtraPressingFactory(ExtraFactoryTier tier, BlockPos pos) {
        super(tier, pos);
    }

    /** Each process's input and output, then the shared die input. */
    @Override
    protected void addSlots(InventorySlotHelper builder, IContentsListener listener, IContentsListener updateSortingListener) {
        for (int i = 0; i < tier.processes; i++) {
            InputInventorySlot input = builder.addSlot(StackableInputInventorySlot.at(tier, this::isValidInputItem, recipeCacheLookupMonitors[i], 29 + 19 * i, 13));
            processInfoSlots[i] = new ProcessInfo(i, input, builder.addSlot(OutputInventorySlot.at(listener, 29 + 19 * i, 57)), null);
        }
        builder.addSlot(StackableInputInventorySlot.at(tier, stack -> true, markAllMonitorsChanged(listener), 7, 57));
    }

    @Override
    public boolean isValidInputItem(ItemStack stack) {
        return true;
    }

    @Override
    protected boolean isCachedRecipeValid(CachedRecipe<Object> cached, ItemStack stack) {
        return false;
    }

    @Override
    public Object getRecipe(int cacheIndex) {
        return null;
    }

    @Override
    protected CachedRecipe<Object> createNewCachedRecipe(Object recipe, int cacheIndex) {
        return null;
    }
}
