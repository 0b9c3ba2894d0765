// Stand-in for Minecraft's Inventory (the host is not served here): only what the mod and its tests use.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {

    public final Player player;
    private final NonNullList<ItemStack> items = NonNullList.create();

    public Inventory(Player player) {
        this.player = player;
        for (int i = 0; i < 36; i++) {
            items.add(ItemStack.EMPTY);
        }
    }

    @Override
    public ItemStack getItem(int index) {
        return items.get(index);
    }

    @Override
    public void setItem(int index, ItemStack stack) {
        items.set(index, stack);
    }
}
