// Stand-in for Mekanism's CachedRecipe (the host is not served here): only what the mod and its tests use.
package mekanism.api.recipes.cache;

/** A recipe found for one process, with the handlers it was made with. */
public class CachedRecipe<RECIPE> {

    private final RECIPE recipe;
    private final Runnable operation;

    public CachedRecipe(RECIPE recipe, Runnable operation) {
        this.recipe = recipe;
        this.operation = operation;
    }

    public RECIPE getRecipe() {
        return recipe;
    }

    /** Runs one operation if the inputs and the output space allow it. */
    public void process() {
        operation.run();
    }

    public static class OperationTracker {

        public enum RecipeError {
            NOT_ENOUGH_INPUT, NOT_ENOUGH_SECONDARY_INPUT, NOT_ENOUGH_OUTPUT_SPACE
        }
    }
}
