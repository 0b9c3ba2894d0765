// Stand-in for Mekanism's DataType (the host is not served here): only what the mod and its tests use.
package mekanism.common.tile.component.config;

public enum DataType {
    NONE, INPUT, OUTPUT, EXTRA
}
