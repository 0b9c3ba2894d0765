// Stand-in for Mekanism's InputHelper (the host is not served here): only what the mod and its tests use.
package mekanism.api.recipes.inputs;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.inventory.IInventorySlot;
import mekanism.api.recipes.cache.CachedRecipe.OperationTracker.RecipeError;

import net.minecraft.world.item.ItemStack;

public final class InputHelper {

    private InputHelper() {
    }

    public static IInputHandler<ItemStack> getInputHandler(IInventorySlot slot, RecipeError notEnoughError) {
        return new IInputHandler<>() {
            @Override
            public ItemStack getInput() {
                return slot.getStack();
            }

            @Override
            public void use(ItemStack recipeInput, int operations) {
                slot.extractItem(recipeInput.getCount() * operations, Action.EXECUTE, AutomationType.INTERNAL);
            }
        };
    }
}
