// Stand-in for Mekanism's TileEntityCombiningFactory (the host is not served here): only what the mod and its tests use.
package mekanism.common.tile.factory;

import java.util.Set;

import mekanism.api.IContentsListener;
import mekanism.api.Upgrade;
import mekanism.api.inventory.IInventorySlot;
import mekanism.api.recipes.CombinerRecipe;
import mekanism.api.recipes.cache.CachedRecipe;
import mekanism.api.recipes.cache.CachedRecipe.OperationTracker.RecipeError;
import mekanism.api.recipes.inputs.IInputHandler;
import mekanism.api.recipes.inputs.InputHelper;
import mekanism.common.capabilities.holder.slot.InventorySlotHelper;
import mekanism.common.inventory.slot.InputInventorySlot;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tier.FactoryTier;
import mekanism.common.tile.component.config.DataType;
import mekanism.common.tile.component.config.slot.InventorySlotInfo;
import mekanism.common.upgrade.CombinerUpgradeData;
import mekanism.common.upgrade.IUpgradeData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** Combines each process's input with the one shared secondary input. */
public class TileEntityCombiningFactory extends TileEntityFactory<CombinerRecipe> {

    private final IInputHandler<ItemStack> extraInputHandler;
    private InputInventorySlot extraSlot;

    public TileEntityCombiningFactory(FactoryTier tier, BlockPos pos) {
        super(tier, pos, Set.of(Upgrade.SPEED, Upgrade.ENERGY, Upgrade.MUFFLING));
        extraInputHandler = InputHelper.getInputHandler(extraSlot, RecipeError.NOT_ENOUGH_SECONDARY_INPUT);
        configComponent.getConfig(TransmissionType.ITEM).addSlotInfo(DataType.EXTRA, new InventorySlotInfo(true, false, java.util.List.of(extraSlot)));
    }

    @Override
    protected void addSlots(InventorySlotHelper builder, IContentsListener listener, IContentsListener updateSortingListener) {
        super.addSlots(builder, listener, updateSortingListener);
        extraSlot = builder.addSlot(InputInventorySlot.at(this::containsRecipeB, markAllMonitorsChanged(listener), 7, 57));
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
        ProcessInfo info = processInfoSlots[cacheIndex];
        return findRecipe(cacheIndex, info.inputSlot().getStack(), info.outputSlot(), info.secondaryOutputSlot());
    }

    /**
     * Ignores the process and both output slots and returns the first recipe for the two inputs;
     * Mekanism's lookup also requires the recipe's output to stack with what the output slot
     * holds.
     */
    @Nullable
    public CombinerRecipe findRecipe(int process, ItemStack fallbackInput, IInventorySlot outputSlot, @Nullable IInventorySlot secondaryOutputSlot) {
        ItemStack extra = extraSlot.getStack();
        return CombinerRecipe.findFirst(fallbackInput, extra);
    }

    /** The operation takes the process's input and whatever secondary input is selected now. */
    @Override
    protected CachedRecipe<CombinerRecipe> createNewCachedRecipe(CombinerRecipe recipe, int cacheIndex) {
        // Only the input, secondary input and output handlers are wired in here; Mekanism's
        // factory also sets energy use, required ticks and activity callbacks on the cached
        // recipe.
        ProcessInfo info = processInfoSlots[cacheIndex];
        return recipe.cache(InputHelper.getInputHandler(info.inputSlot(), RecipeError.NOT_ENOUGH_INPUT), extraInputHandler, info.outputSlot());
    }

    /**
     * Carries only a copy of the secondary input, while Mekanism's upgrade data also carries the
     * rest of the factory's state, such as its inputs, outputs and energy.
     */
    public CombinerUpgradeData getUpgradeData(HolderLookup.Provider provider) {
        return new CombinerUpgradeData(extraSlot.getStack().copy());
    }

    public void parseUpgradeData(HolderLookup.Provider provider, IUpgradeData upgradeData) {
        if (upgradeData instanceof CombinerUpgradeData data) {
            extraSlot.setStack(data.extraInput());
        }
    }
}
