// Stand-in for Mekanism's ISideConfiguration (the host is not served here): only what the mod and its tests use.
package mekanism.common.tile.interfaces;

import mekanism.common.tile.component.TileComponentConfig;

public interface ISideConfiguration {

    TileComponentConfig getConfig();
}
