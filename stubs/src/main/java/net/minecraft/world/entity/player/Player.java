// Stand-in for Minecraft's Player (the host is not served here): only what the mod and its tests use.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player {

    private final Level level;
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory(this);
    private boolean shiftKeyDown;
    public AbstractContainerMenu containerMenu;
    /** The messages shown to this player, newest last. */
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(message);
    }

    public void closeContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
        }
        containerMenu = null;
    }
}
