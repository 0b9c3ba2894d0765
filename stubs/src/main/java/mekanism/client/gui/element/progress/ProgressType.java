// Stand-in for Mekanism's ProgressType (the host is not served here): only what the mod and its tests use.
package mekanism.client.gui.element.progress;

public enum ProgressType {
    RIGHT, DOWN, BAR
}
