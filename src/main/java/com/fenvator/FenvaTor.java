/*
 * Mod entry point: the loader builds it with the mod's event bus, and the constructor hooks the
 * item and creative-tab registers to that bus.
 */
package com.fenvator;

import com.fenvator.registry.ModCreativeTabs;
import com.fenvator.registry.ModItems;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(FenvaTor.MODID)
public class FenvaTor {

    /**
     * Same text as the prefix used in this mod's translation keys.
     */
    public static final String MODID = "fenvator";
    public static final Logger LOGGER = LogUtils.getLogger();

    public FenvaTor(ModContainer container, IEventBus bus) {
        ModItems.ITEMS.register(bus);
        ModCreativeTabs.TABS.register(bus);
        LOGGER.info("FenvaTor (Combining Factory slot upgrade) initialized.");
    }
}
