// Stand-in for Mekanism's IHolder (the host is not served here): only what the mod and its tests use.
package mekanism.common.capabilities.holder;

public interface IHolder {
}
