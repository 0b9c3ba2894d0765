// Stand-in for Mekanism's MekanismTileContainer (the host is not served here): only what the mod and its tests use.
package mekanism.common.inventory.container.tile;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.inventory.container.MekanismContainer;
import mekanism.common.inventory.container.slot.InventoryContainerSlot;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** A machine's menu: the container slot of each inventory slot that gives one, then the player's. Opens for the inventory's player. */
public class MekanismTileContainer<TILE extends TileEntityMekanism> extends MekanismContainer {

    protected final TILE tile;

    public MekanismTileContainer(ContainerTypeRegistryObject<?> type, int id, Inventory inv, TILE tile) {
        super(type, id, inv);
        this.tile = tile;
        for (IInventorySlot slot : tile.getInventorySlots(null)) {
            InventoryContainerSlot containerSlot = slot.createContainerSlot();
            if (containerSlot != null) {
                addSlot(containerSlot);
            }
        }
        addInventorySlots(inv);
        tile.playersUsing.add(inv.player);
        inv.player.containerMenu = this;
    }

    public TILE getTileEntity() {
        return tile;
    }

    @Override
    protected void closeInventory(Player player) {
        tile.playersUsing.remove(player);
    }
}
