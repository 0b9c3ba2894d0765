package com.fenvator.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Add-on-owned creative tabs; every upgrade item is placed here.
 */
public final class ModCreativeTabs {

    private ModCreativeTabs() {
    }

    /**
     * Uses the same "fenvator" namespace as ModItems. MAIN only exists once this register is
     * attached to the mod event bus.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
          DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "fenvator");

    /**
     * The icon and the display list are lambdas, so the items are read when the tab is shown, not
     * while this class initializes.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN =
          TABS.register("main", () -> CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.fenvator"))
                .icon(() -> new ItemStack(ModItems.COMBINING_SLOT_UPGRADE.get()))
                .displayItems((params, output) -> {
                    // get() would fail here if ModItems.ITEMS had not been registered by then.
                    output.accept(ModItems.COMBINING_SLOT_UPGRADE.get());
                    output.accept(ModItems.EXTRA_STACK_UPGRADE.get());
                }).build());
}
