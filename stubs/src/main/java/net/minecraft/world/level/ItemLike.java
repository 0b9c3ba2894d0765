// Stand-in for Minecraft's ItemLike (the host is not served here): only what the mod and its tests use.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {

    Item asItem();
}
