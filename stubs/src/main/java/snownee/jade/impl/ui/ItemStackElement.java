// Stand-in for Jade's ItemStackElement (the host is not served here): only what the mod and its tests use.
package snownee.jade.impl.ui;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec2;

import snownee.jade.api.ui.IElement;

/** An item icon in a tooltip. */
public class ItemStackElement implements IElement {

    public final ItemStack stack;
    public final float scale;

    public ItemStackElement(ItemStack stack, float scale) {
        this.stack = stack;
        this.scale = scale;
    }

    @Override
    public IElement size(Vec2 size) {
        return this;
    }

    @Override
    public IElement translate(Vec2 translation) {
        return this;
    }

    @Override
    public IElement message(String message) {
        return this;
    }
}
