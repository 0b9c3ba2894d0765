// Stand-in for Minecraft's Abilities (the host is not served here): only what the mod and its tests use.
package net.minecraft.world.entity.player;

public class Abilities {

    public boolean instabuild;
}
