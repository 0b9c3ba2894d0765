// Stand-in for Mekanism's ContainerSlotType (the host is not served here): only what the mod and its tests use.
package mekanism.common.inventory.container.slot;

public enum ContainerSlotType {
    NORMAL, INPUT, OUTPUT, EXTRA
}
