// Stand-in for Minecraft's Rarity (the host is not served here): only what the mod and its tests use.
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
