// Stand-in for Mekanism's TileComponentConfig (the host is not served here): only what the mod and its tests use.
package mekanism.common.tile.component;

import java.util.EnumMap;
import java.util.Map;

import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.component.config.ConfigInfo;

public class TileComponentConfig {

    private final Map<TransmissionType, ConfigInfo> configInfo = new EnumMap<>(TransmissionType.class);

    public ConfigInfo getConfig(TransmissionType type) {
        return configInfo.computeIfAbsent(type, t -> new ConfigInfo());
    }
}
