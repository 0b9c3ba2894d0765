// Stand-in for Minecraft's BlockPos (the host is not served here): only what the mod and its tests use.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
