// Stand-in for Minecraft's LocalPlayer (the host is not served here): only what the mod and its tests use.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {

    public LocalPlayer(Level level) {
        super(level);
    }
}
