// Stand-in for Mekanism's TransmissionType (the host is not served here): only what the mod and its tests use.
package mekanism.common.lib.transmitter;

public enum TransmissionType {
    ITEM
}
