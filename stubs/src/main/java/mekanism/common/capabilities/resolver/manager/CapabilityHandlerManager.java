// Stand-in for Mekanism's CapabilityHandlerManager (the host is not served here): only what the mod and its tests use.
package mekanism.common.capabilities.resolver.manager;

import java.util.List;
import java.util.function.BiFunction;

import mekanism.common.capabilities.holder.IHolder;

import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

public class CapabilityHandlerManager<HOLDER extends IHolder, CONTAINER> {

    @Nullable
    private final HOLDER holder;
    private final BiFunction<HOLDER, Direction, List<CONTAINER>> containerGetter;

    protected CapabilityHandlerManager(@Nullable HOLDER holder, BiFunction<HOLDER, Direction, List<CONTAINER>> containerGetter) {
        this.holder = holder;
        this.containerGetter = containerGetter;
    }

    protected HOLDER getHolder() {
        return holder;
    }

    public List<CONTAINER> getContainers(@Nullable Direction side) {
        return holder == null ? List.of() : containerGetter.apply(holder, side);
    }
}
