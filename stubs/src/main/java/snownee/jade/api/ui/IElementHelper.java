// Stand-in for Jade's IElementHelper (the host is not served here): only what the mod and its tests use.
package snownee.jade.api.ui;

import net.minecraft.world.item.ItemStack;

import snownee.jade.impl.ui.ItemStackElement;

public interface IElementHelper {

    static IElementHelper get() {
        return ItemStackElement::new;
    }

    IElement item(ItemStack stack, float scale);
}
