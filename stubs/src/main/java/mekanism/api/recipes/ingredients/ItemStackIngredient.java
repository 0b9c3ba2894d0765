// Stand-in for Mekanism's ItemStackIngredient (the host is not served here): only what the mod and its tests use.
package mekanism.api.recipes.ingredients;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** An amount of one item. */
public class ItemStackIngredient {

    private final Item item;
    private final int amount;

    private ItemStackIngredient(Item item, int amount) {
        this.item = item;
        this.amount = amount;
    }

    public static ItemStackIngredient of(Item item, int amount) {
        return new ItemStackIngredient(item, amount);
    }

    public boolean testType(ItemStack stack) {
        return stack.is(item);
    }

    public boolean test(ItemStack stack) {
        return testType(stack) && stack.getCount() >= amount;
    }

    public int getNeededAmount(ItemStack stack) {
        return testType(stack) ? amount : 0;
    }
}
