// Stand-in for Minecraft's UseOnContext (the host is not served here): only what the mod and its tests use.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {

    private final Player player;
    private final ItemStack stack;
    private final BlockPos pos;

    public UseOnContext(Player player, ItemStack stack, BlockPos pos) {
        this.player = player;
        this.stack = stack;
        this.pos = pos;
    }

    public Player getPlayer() {
        return player;
    }

    public Level getLevel() {
        return player.level();
    }

    public BlockPos getClickedPos() {
        return pos;
    }

    public ItemStack getItemInHand() {
        return stack;
    }
}
