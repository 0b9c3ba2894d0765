// Stand-in for Jade's IElement (the host is not served here): only what the mod and its tests use.
package snownee.jade.api.ui;

import net.minecraft.world.phys.Vec2;

import org.jetbrains.annotations.Nullable;

public interface IElement {

    IElement size(Vec2 size);

    IElement translate(Vec2 translation);

    IElement message(@Nullable String message);
}
