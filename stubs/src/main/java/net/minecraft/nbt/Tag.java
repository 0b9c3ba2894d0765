// Stand-in for Minecraft's Tag (the host is not served here): only what the mod and its tests use.
package net.minecraft.nbt;

public interface Tag {
}
