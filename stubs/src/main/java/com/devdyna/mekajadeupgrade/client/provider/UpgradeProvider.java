// Stand-in for MekaJadeUpgrade's UpgradeProvider (the host is not served here): only what the mod and its tests use.
package com.devdyna.mekajadeupgrade.client.provider;

import java.util.HashMap;
import java.util.Map;

import mekanism.api.Upgrade;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;

/** Shows a machine's installed upgrades in Jade, each with its upgrade item's icon. */
public class UpgradeProvider {

    /** Mekanism's upgrade items, one per type. */
    private static final Map<Upgrade, Item> UPGRADE_ITEMS = new HashMap<>();

    public IElement item(Upgrade upgrade, int count) {
        Item item = UPGRADE_ITEMS.computeIfAbsent(upgrade, u -> new Item(new Item.Properties()));
        return IElementHelper.get().item(new ItemStack(item, count), 0.5F);
    }
}
