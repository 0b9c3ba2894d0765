// Stand-in for Minecraft's HolderLookup (the host is not served here): only what the mod and its tests use.
package net.minecraft.core;

public interface HolderLookup {

    interface Provider {
    }
}
