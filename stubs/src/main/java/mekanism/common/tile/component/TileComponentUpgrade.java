// Stand-in for Mekanism's TileComponentUpgrade (the host is not served here): only what the mod and its tests use.
package mekanism.common.tile.component;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.Upgrade;
import mekanism.common.inventory.slot.UpgradeInventorySlot;
import mekanism.common.item.interfaces.IUpgradeItem;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** A machine's installed upgrades and the slot they are put in through. */
public class TileComponentUpgrade {

    private TileEntityMekanism tile;
    private UpgradeInventorySlot upgradeSlot;
    private final Map<Upgrade, Integer> upgrades = new HashMap<>();

    public TileComponentUpgrade(TileEntityMekanism tile) {
        this.tile = tile;
        this.upgradeSlot = new UpgradeInventorySlot(this, tile::markForSave);
    }

    public UpgradeInventorySlot getUpgradeSlot() {
        return upgradeSlot;
    }

    /** Installs one item from the upgrade slot, if its type is supported and not at its max. */
    public void tickServer() {
        ItemStack stack = upgradeSlot.getStack();
        if (!stack.isEmpty() && stack.getItem() instanceof IUpgradeItem item) {
            Upgrade type = item.getUpgradeType(stack);
            if (supports(type) && getUpgrades(type) < type.getMax()) {
                upgradeSlot.extractItem(1, Action.EXECUTE, AutomationType.INTERNAL);
                upgrades.merge(type, 1, Integer::sum);
                tile.recalculateUpgrades(type);
            }
        }
    }

    public int getUpgrades(Upgrade upgrade) {
        return upgrades.getOrDefault(upgrade, 0);
    }

    /** Installs up to maxAvailable of the upgrade; returns how many it took. */
    public int addUpgrades(Upgrade upgrade, int maxAvailable) {
        int toAdd = Math.min(upgrade.getMax() - getUpgrades(upgrade), maxAvailable);
        if (toAdd <= 0 || !supports(upgrade)) {
            return 0;
        }
        upgrades.merge(upgrade, toAdd, Integer::sum);
        tile.recalculateUpgrades(upgrade);
        return toAdd;
    }

    public void removeUpgrade(Upgrade upgrade, boolean removeAll) {
        int left = removeAll ? 0 : Math.max(getUpgrades(upgrade) - 1, 0);
        upgrades.put(upgrade, left);
        tile.recalculateUpgrades(upgrade);
    }

    public boolean supports(Upgrade upgrade) {
        return getSupportedTypes().contains(upgrade);
    }

    public Set<Upgrade> getSupportedTypes() {
        return tile.getSupportedUpgrade();
    }

    public CompoundTag write() {
        CompoundTag tag = new CompoundTag();
        upgrades.forEach((upgrade, count) -> tag.putInt(upgrade.getSerializedName(), count));
        return tag;
    }

    public void read(CompoundTag tag) {
        for (String name : tag.getAllKeys()) {
            Upgrade upgrade = Upgrade.byName(name);
            if (upgrade != null) {
                upgrades.put(upgrade, tag.getInt(name));
                tile.recalculateUpgrades(upgrade);
            }
        }
    }
}
