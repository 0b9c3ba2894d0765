// Stand-in for Mekanism's SlotType (the host is not served here): only what the mod and its tests use.
package mekanism.client.gui.element.slot;

import mekanism.common.tile.component.config.DataType;

public enum SlotType {
    NORMAL, INPUT, OUTPUT, EXTRA;

    public static SlotType get(DataType type) {
        return type == null || type == DataType.NONE ? NORMAL : valueOf(type.name());
    }
}
