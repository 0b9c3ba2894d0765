// Stand-in for Mekanism Extras's TileEntityExtraCombiningFactory (the host is not served here): only what the mod and its tests use.
package com.jerry.mekextras.common.tile.factory;

import com.jerry.mekextras.common.inventory.slot.StackableInputInventorySlot;
import com.jerry.mekextras.common.tier.ExtraFactoryTier;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.inventory.IInventorySlot;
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
        return CombinerRecipe.RECIPES.stream().anyMatch(r -> r.getMainInput().testType(input) && r.getExtraInput().testType(extra));
    }

    public boolean containsRecipeB(ItemStack extra) {
        return CombinerRecipe.RECIPES.stream().anyMatch(r -> r.getExtraInput().testType(extra));
    }

    @Override
    public boolean isValidInputItem(ItemStack stack) {
        return CombinerRecipe.RECIPES.stream().anyMatch(r -> r.getMainInput().testType(stack));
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
        return CombinerRecipe.RECIPES.stream().filter(r -> r.test(input, extra)).findFirst().orElse(null);
    }

    @Override
    protected CachedRecipe<CombinerRecipe> createNewCachedRecipe(CombinerRecipe recipe, int cacheIndex) {
        IInventorySlot input = processInfoSlots[cacheIndex].inputSlot();
        IInventorySlot output = processInfoSlots[cacheIndex].outputSlot();
        IInputHandler<ItemStack> extra = extraInputHandler;
        return new CachedRecipe<>(recipe, () -> {
            ItemStack b = extra.getInput();
            if (recipe.test(input.getStack(), b) && output.insertItem(recipe.getOutput(input.getStack(), b), Action.SIMULATE, AutomationType.INTERNAL).isEmpty()) {
                output.insertItem(recipe.getOutput(input.getStack(), b), Action.EXECUTE, AutomationType.INTERNAL);
                input.extractItem(recipe.getMainInput().getNeededAmount(input.getStack()), Action.EXECUTE, AutomationType.INTERNAL);
                extra.use(b.copyWithCount(recipe.getExtraInput().getNeededAmount(b)), 1);
            }
        });
    }
}
