/*
 * Item that a sneaking player uses on a tile that is both a CombiningRowTile and a
 * TileEntityMekanism to put one copy of itself into the tile's upgrade slot. The real work runs on
 * the server, and the client only reports success. The checks run in a fixed order: an upgrade
 * slot must exist, no conflicting upgrade may be installed, and the row must not already be
 * unlocked. The held stack shrinks only after the slot has accepted the item. Its upgrade type
 * comes from ModUpgrades, with speed as the fallback.
 */
package com.fenvator.item;

import com.fenvator.bridge.CombiningRowTile;
import com.fenvator.registry.ModUpgrades;
import com.fenvator.state.ExtraRowState;
import com.fenvator.state.UpgradeConflicts;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.Upgrade;
import mekanism.common.inventory.slot.UpgradeInventorySlot;
import mekanism.common.item.interfaces.IUpgradeItem;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.TileComponentUpgrade;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.NotNull;

public class ItemCombiningSlotUpgrade extends Item implements IUpgradeItem {

    /**
     * Rarity and stack size are set here, over whatever the passed properties held.
     */
    public ItemCombiningSlotUpgrade(Properties properties) {
        super(properties.rarity(Rarity.RARE).stacksTo(64));
    }

    @Override
    public Upgrade getUpgradeType(@NotNull ItemStack stack) {
        // When ModUpgrades gives null, the item reports the speed upgrade instead, so this never
        // returns null.
        Upgrade u = ModUpgrades.combiningSlots();
        return u != null ? u : Upgrade.SPEED;
    }

    @NotNull
    @Override
    public InteractionResult useOn(@NotNull UseOnContext context) {
        Player player = context.getPlayer();
        // PASS leaves the click to normal handling, such as the block's own use.
        if (player == null || !player.isShiftKeyDown()) {
            return InteractionResult.PASS;
        }
        Level level = context.getLevel();
        BlockEntity target = level.getBlockEntity(context.getClickedPos());
        // Only Combining Factory tiles take this upgrade.
        if (!(target instanceof CombiningRowTile) || !(target instanceof TileEntityMekanism tile)) {
            return InteractionResult.PASS;
        }
        // The client stops here with SUCCESS so the arm swings; the server below makes the real
        // decision and messages the player.
        if (level.isClientSide) {
            return InteractionResult.sidedSuccess(true);
        }
        TileComponentUpgrade upgrades = tile.getComponent();
        UpgradeInventorySlot slot = upgrades == null ? null : upgrades.getUpgradeSlot();
        if (slot == null) {
            return InteractionResult.PASS;
        }
        // Refuse if a conflicting upgrade is already installed.
        Upgrade conflict = UpgradeConflicts.installedConflict(tile, ModUpgrades.combiningSlots());
        if (conflict != null) {
            player.displayClientMessage(UpgradeConflicts.conflictMessage(ModUpgrades.extraStack())
                    .withStyle(ChatFormatting.RED), true);
            return InteractionResult.FAIL;
        }
        // Already unlocked: no-op.
        if (ExtraRowState.isUnlocked(tile)) {
            player.displayClientMessage(Component.translatable("message.fenvator.combining_slot_upgrade.already")
                    .withStyle(ChatFormatting.YELLOW), true);
            return InteractionResult.FAIL;
        }
        // Consume via the insert action; fail (keep the item) if nothing actually went in.
        ItemStack remainder = slot.insertItem(new ItemStack(this, 1), Action.EXECUTE, AutomationType.INTERNAL);
        if (!remainder.isEmpty()) {
            player.displayClientMessage(Component.translatable("message.fenvator.combining_slot_upgrade.failed")
                    .withStyle(ChatFormatting.RED), true);
            return InteractionResult.FAIL;
        }
        // Creative players keep the item.
        if (!player.getAbilities().instabuild) {
            context.getItemInHand().shrink(1);
        }
        player.displayClientMessage(Component.translatable("message.fenvator.combining_slot_upgrade.unlocked")
                .withStyle(ChatFormatting.GREEN), true);
        // On the server, sidedSuccess(false) yields CONSUME.
        return InteractionResult.sidedSuccess(false);
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, @NotNull TooltipContext context,
                                @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.translatable("item.fenvator.combining_slot_upgrade.desc")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("item.fenvator.combining_slot_upgrade.desc2")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("item.fenvator.combining_slot_upgrade.hint")
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
