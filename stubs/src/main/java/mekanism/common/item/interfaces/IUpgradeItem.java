// Stand-in for Mekanism's IUpgradeItem (the host is not served here): only what the mod and its tests use.
package mekanism.common.item.interfaces;

import mekanism.api.Upgrade;

import net.minecraft.world.item.ItemStack;

public interface IUpgradeItem {

    Upgrade getUpgradeType(ItemStack stack);
}
