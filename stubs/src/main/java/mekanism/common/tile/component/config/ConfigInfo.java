// Stand-in for Mekanism's ConfigInfo (the host is not served here): only what the mod and its tests use.
package mekanism.common.tile.component.config;

import java.util.LinkedHashMap;
import java.util.Map;

import mekanism.common.tile.component.config.slot.ISlotInfo;

/** The slots a machine offers for one kind of contents, by data type. */
public class ConfigInfo {

    private final Map<DataType, ISlotInfo> slotInfo = new LinkedHashMap<>();

    public void addSlotInfo(DataType dataType, ISlotInfo info) {
        slotInfo.put(dataType, info);
    }

    public ISlotInfo getSlotInfo(DataType dataType) {
        return slotInfo.get(dataType);
    }
}
