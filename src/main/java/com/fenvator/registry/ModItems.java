package com.fenvator.registry;

import com.fenvator.item.ItemCombiningSlotUpgrade;
import com.fenvator.item.ItemExtraStackUpgrade;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The upgrade items (creative-tab display in {@link ModCreativeTabs}).
 */
public final class ModItems {

    private ModItems() {
    }

    /**
     * Both items sit under "fenvator", the namespace the tab and the upgrade lang keys also use.
     * The holders can only be read after this register runs on the mod event bus.
     */
    public static final DeferredRegister.Items ITEMS =
          DeferredRegister.createItems("fenvator");

    /**
     * The Combining Slot Upgrade item.
     */
    public static final DeferredItem<ItemCombiningSlotUpgrade> COMBINING_SLOT_UPGRADE =
          ITEMS.registerItem("combining_slot_upgrade", ItemCombiningSlotUpgrade::new, new Item.Properties());

    /**
     * The Extra Stack Upgrade item.
     */
    public static final DeferredItem<ItemExtraStackUpgrade> EXTRA_STACK_UPGRADE =
          ITEMS.registerItem("extra_stack_upgrade", ItemExtraStackUpgrade::new, new Item.Properties());
}
