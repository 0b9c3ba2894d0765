// Stand-in for Mekanism's EnumColor (the host is not served here): only what the mod and its tests use.
package mekanism.api.text;

public enum EnumColor {
    RED, YELLOW, DARK_GREEN, DARK_AQUA, PURPLE, ORANGE, GRAY
}
