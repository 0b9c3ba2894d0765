// Stand-in for Mekanism's IUpgradeData (the host is not served here): only what the mod and its tests use.
package mekanism.common.upgrade;

public interface IUpgradeData {
}
