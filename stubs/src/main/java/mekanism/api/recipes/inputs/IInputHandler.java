// Stand-in for Mekanism's IInputHandler (the host is not served here): only what the mod and its tests use.
package mekanism.api.recipes.inputs;

public interface IInputHandler<INPUT> {

    INPUT getInput();

    /** Takes what one operation needs, recipeInput being the needed amount. */
    void use(INPUT recipeInput, int operations);
}
