// Stand-in for Mekanism's CombinerRecipe (the host is not served here): only what the mod and its tests use.
package mekanism.api.recipes;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.inventory.IInventorySlot;
import mekanism.api.recipes.cache.CachedRecipe;
import mekanism.api.recipes.ingredients.ItemStackIngredient;
import mekanism.api.recipes.inputs.IInputHandler;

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

    public static boolean containsInputA(ItemStack input) {
        return RECIPES.stream().anyMatch(r -> r.mainInput.testType(input));
    }

    public static boolean containsInputB(ItemStack extra) {
        return RECIPES.stream().anyMatch(r -> r.extraInput.testType(extra));
    }

    public static boolean containsInputAB(ItemStack input, ItemStack extra) {
        return RECIPES.stream().anyMatch(r -> r.mainInput.testType(input) && r.extraInput.testType(extra));
    }

    public static CombinerRecipe findFirst(ItemStack input, ItemStack extra) {
        return RECIPES.stream().filter(r -> r.test(input, extra)).findFirst().orElse(null);
    }

    /** One operation takes what the handlers hold now, if the output has room. */
    public CachedRecipe<CombinerRecipe> cache(IInputHandler<ItemStack> input, IInputHandler<ItemStack> extra, IInventorySlot output) {
        // One process() call here finishes a whole operation at once and keeps no count of ticks.
        // Mekanism's CachedRecipe instead adds up ticks and finishes an operation only when the
        // required number is reached.
        return new CachedRecipe<>(this, () -> {
            ItemStack a = input.getInput();
            ItemStack b = extra.getInput();
            if (!test(a, b)) {
                return;
            }
            ItemStack result = getOutput(a, b);
            if (output.insertItem(result, Action.SIMULATE, AutomationType.INTERNAL).isEmpty()) {
                input.use(a.copyWithCount(mainInput.getNeededAmount(a)), 1);
                extra.use(b.copyWithCount(extraInput.getNeededAmount(b)), 1);
                output.insertItem(result, Action.EXECUTE, AutomationType.INTERNAL);
            }
        });
    }
}
