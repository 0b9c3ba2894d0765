// Stand-in for Mekanism's CombinerRecipe (the host is not served here): only what the mod and its tests use.
package mekanism.api.recipes;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.recipes.ingredients.ItemStackIngredient;

import net.minecraft.world.item.ItemStack;

public class CombinerRecipe {

    /** The combining recipes the level knows, standing in for the recipe manager. */
    public static final List<CombinerRecipe> RECIPES = new ArrayList<>();

    private final ItemStackIngredient mainInput;
    private final ItemStackIngredient extraInput;
    private final ItemStack output;

    public CombinerRecipe(ItemStackIngredient mainInput, ItemStackIngredient extraInput, ItemStack output) {
        this.mainInput = mainInput;
        this.extraInput = extraInput;
        this.output = output;
    }

    public ItemStackIngredient getMainInput() {
        return mainInput;
    }

    public ItemStackIngredient getExtraInput() {
        return extraInput;
    }

    public boolean test(ItemStack input, ItemStack extra) {
        return mainInput.test(input) && extraInput.test(extra);
    }

    public ItemStack getOutput(ItemStack input, ItemStack extra) {
        return output.copy();
    }
}
