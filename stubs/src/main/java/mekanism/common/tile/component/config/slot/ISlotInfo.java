// Stand-in for Mekanism's ISlotInfo (the host is not served here): only what the mod and its tests use.
package mekanism.common.tile.component.config.slot;

public interface ISlotInfo {
}
