// Stand-in for Mekanism's IGuiWrapper (the host is not served here): only what the mod and its tests use.
package mekanism.client.gui;

public interface IGuiWrapper {
}
