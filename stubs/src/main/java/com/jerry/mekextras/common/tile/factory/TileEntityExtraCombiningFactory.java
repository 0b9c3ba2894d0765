// Stand-in for Mekanism Extras's TileEntityExtraCombiningFactory (the host is not served here): only what the mod and its tests use.
package com.jerry.mekextras.common.tile.factory;

import com.jerry.mekextras.common.inventory.slot.StackableInputInventorySlot;
import com.jerry.mekextras.common.tier.ExtraFactoryTier;

import java.util.List;

import mekanism.api.IContentsListener;
import mekanism.api.recipes.CombinerRecipe;
import mekanism.api.recipes.cache.CachedRecipe;
import mekanism.api.recipes.cache.CachedRecipe.OperationTracker.RecipeError;
import mekanism.api.recipes.inputs.IInputHandler;
import mekanism.api.recipes.inputs.InputHelper;
import mekanism.common.capabilities.holder.slot.InventorySlotHelper;
import mekanism.common.inventory.slot.InputInventorySlot;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.component.config.DataType;
import mekanism.common.tile.component.config.slot.InventorySlotInfo;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** Extras' combining factory: each process's input with the one shared secondary input. */
public class TileEntityExtraCombiningFactory extends TileEntityExtraFactory<CombinerRecipe> {

    private final IInputHandler<ItemStack> extraInputHandler;
    private InputInventorySlot extraSlot;

    public TileEntityExtraCombiningFactory(ExtraFactoryTier tier, BlockPos pos) {
        super(tier, pos);
        extraInputHandler = InputHelper.getInputHandler(extraSlot, RecipeError.NOT_ENOUGH_SECONDARY_INPUT);
        configComponent.getConfig(TransmissionType.ITEM).addSlotInfo(DataType.EXTRA, new InventorySlotInfo(true, false, List.of(extraSlot)));
    }

    @Override
    protected void addSlots(InventorySlotHelper builder, IContentsListener listener, IContentsListener updateSortingListener) {
        super.addSlots(builder, listener, updateSortingListener);
        extraSlot = builder.addSlot(StackableInputInventorySlot.at(tier, this::containsRecipeB, markAllMonitorsChanged(listener), 7, 57));
    }

    public boolean containsRecipeAB(ItemStack input, ItemStack extra) {
        return CombinerRecipe.containsInputAB(input, extra);
    }

    public boolean containsRecipeB(ItemStack extra) {
        return CombinerRecipe.containsInputB(extra);
    }

    @Override
    public boolean isValidInputItem(ItemStack stack) {
        return CombinerRecipe.containsInputA(stack);
    }

    @Override
    protected boolean isCachedRecipeValid(@Nullable CachedRecipe<CombinerRecipe> cached, ItemStack stack) {
        return cached != null && cached.getRecipe().getMainInput().testType(stack)
               && (extraSlot.isEmpty() || cached.getRecipe().getExtraInput().testType(extraSlot.getStack()));
    }

    @Nullable
    @Override
    public CombinerRecipe getRecipe(int cacheIndex) {
        ItemStack input = processInfoSlots[cacheIndex].inputSlot().getStack();
        ItemStack extra = extraSlot.getStack();
        return CombinerRecipe.findFirst(input, extra);
    }

    @Override
    protected CachedRecipe<CombinerRecipe> createNewCachedRecipe(CombinerRecipe recipe, int cacheIndex) {
        return recipe.cache(InputHelper.getInputHandler(processInfoSlots[cacheIndex].inputSlot(), RecipeError.NOT_ENOUGH_INPUT),
              extraInputHandler, processInfoSlots[cacheIndex].outputSlot());
    }
}
