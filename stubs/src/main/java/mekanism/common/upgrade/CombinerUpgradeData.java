// Stand-in for Mekanism's CombinerUpgradeData (the host is not served here): only what the mod and its tests use.
package mekanism.common.upgrade;

import net.minecraft.world.item.ItemStack;

/** What a combining factory hands on when it is upgraded to another tier: its secondary input. */
public record CombinerUpgradeData(ItemStack extraInput) implements IUpgradeData {
}
