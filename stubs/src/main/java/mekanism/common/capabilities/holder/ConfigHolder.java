// Stand-in for Mekanism's ConfigHolder (the host is not served here): only what the mod and its tests use.
package mekanism.common.capabilities.holder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import mekanism.common.tile.component.config.slot.ISlotInfo;
import mekanism.common.tile.interfaces.ISideConfiguration;

import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

/** Holds a machine's slots; sides are not configured in the stand-in, so every side sees them all. */
public abstract class ConfigHolder<TYPE> implements IHolder {

    private final ISideConfiguration sideConfiguration;
    protected final List<TYPE> slots = new ArrayList<>();

    protected ConfigHolder(ISideConfiguration sideConfiguration) {
        this.sideConfiguration = sideConfiguration;
    }

    protected List<TYPE> getSlots(@Nullable Direction side, Function<ISlotInfo, List<TYPE>> slotInfoFunction) {
        return slots;
    }
}
