// Stand-in for Mekanism's MekanismContainer (the host is not served here): only what the mod and its tests use.
package mekanism.common.inventory.container;

import mekanism.common.registration.impl.ContainerTypeRegistryObject;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class MekanismContainer extends AbstractContainerMenu {

    protected MekanismContainer(ContainerTypeRegistryObject<?> type, int id, Inventory inv) {
        super(id);
    }

    protected int getInventoryYOffset() {
        return 84;
    }

    /** The player's 27 main slots, then the hotbar 58 px below their top. */
    protected void addInventorySlots(Inventory inv) {
        int yOffset = getInventoryYOffset();
        for (int i = 0; i < 36; i++) {
            int column = i % 9;
            addSlot(new Slot(inv, i < 27 ? i + 9 : column, 8 + column * 18, i < 27 ? yOffset + i / 9 * 18 : yOffset + 58));
        }
    }

    protected void closeInventory(Player player) {
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        closeInventory(player);
    }
}
