// Stand-in for Minecraft's Container (the host is not served here): only what the mod and its tests use.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {

    ItemStack getItem(int index);

    void setItem(int index, ItemStack stack);
}
