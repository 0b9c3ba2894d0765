// Stand-in for Minecraft's Direction (the host is not served here): only what the mod and its tests use.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
