package com.fenvator;

import com.fenvator.registry.ModItems;

import mekanism.api.recipes.CombinerRecipe;
import mekanism.api.recipes.ingredients.ItemStackIngredient;
import mekanism.common.tier.FactoryTier;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.factory.TileEntityCombiningFactory;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.fml.loading.StandInLoader;

/** What a player meets on the stand-in host once the loader has run the mod. */
final class Host {

    static final BlockPos POS = new BlockPos(0, 64, 0);

    private Host() {
    }

    static void load() {
        try {
            StandInLoader.load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A server level whose block updates reach a client level. */
    static Level serverLevel() {
        Level server = new Level(false);
        server.client = new Level(true);
        return server;
    }

    static <T extends BlockEntity> T place(Level level, T tile) {
        level.setBlockEntity(tile);
        return tile;
    }

    static TileEntityCombiningFactory combiningFactory(Level level) {
        return place(level, new TileEntityCombiningFactory(FactoryTier.BASIC, POS));
    }

    static ServerPlayer player(Level level, boolean sneaking) {
        ServerPlayer player = new ServerPlayer(level);
        player.setShiftKeyDown(sneaking);
        return player;
    }

    /** The player uses the held stack on the block at POS. */
    static InteractionResult use(ServerPlayer player, ItemStack held) {
        return held.getItem().useOn(new UseOnContext(player, held, POS));
    }

    /** A player sneak-uses one Combining Slot Upgrade on the tile, which installs it on its next tick. */
    static void installCombining(TileEntityMekanism tile) {
        use(player(tile.getLevel(), true), new ItemStack(ModItems.COMBINING_SLOT_UPGRADE.get()));
        tile.onUpdateServer();
    }

    static Item item() {
        return new Item(new Item.Properties());
    }

    /** A combining recipe of one input and one secondary, giving one output; returns the output item. */
    static Item recipe(Item input, Item extra) {
        Item output = item();
        CombinerRecipe.RECIPES.add(new CombinerRecipe(ItemStackIngredient.of(input, 1), ItemStackIngredient.of(extra, 1),
              new ItemStack(output)));
        return output;
    }
}
