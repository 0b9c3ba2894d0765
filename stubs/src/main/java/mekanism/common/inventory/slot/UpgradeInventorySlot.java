// Stand-in for Mekanism's UpgradeInventorySlot (the host is not served here): only what the mod and its tests use.
package mekanism.common.inventory.slot;

import mekanism.api.IContentsListener;
import mekanism.common.item.interfaces.IUpgradeItem;
import mekanism.common.tile.component.TileComponentUpgrade;

/** Takes the upgrade items its component supports. */
public class UpgradeInventorySlot extends BasicInventorySlot {

    public UpgradeInventorySlot(TileComponentUpgrade component, IContentsListener listener) {
        super(stack -> stack.getItem() instanceof IUpgradeItem item && component.supports(item.getUpgradeType(stack)),
              stack -> stack.getItem() instanceof IUpgradeItem, listener, 154, 7);
    }
}
