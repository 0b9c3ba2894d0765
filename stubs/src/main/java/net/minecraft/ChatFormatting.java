// Stand-in for Minecraft's ChatFormatting (the host is not served here): only what the mod and its tests use.
package net.minecraft;

public enum ChatFormatting {
    GREEN, YELLOW, RED, GRAY, DARK_GRAY
}
