// Stand-in for Minecraft's TooltipFlag (the host is not served here): only what the mod and its tests use.
package net.minecraft.world.item;

public interface TooltipFlag {
}
