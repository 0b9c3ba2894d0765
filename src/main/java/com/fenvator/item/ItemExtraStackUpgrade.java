/*
 * Item that a sneaking player uses on a TileEntityMekanism that is a CombiningRowTile or a
 * StackScalableTile to install as many extra-stack upgrades as the tile's upgrade component will
 * take from the held stack. The server refuses when the upgrade is unavailable, when the tile has
 * no upgrade component, when a conflicting upgrade is present, or when ModUpgrades.STACK_MAX is
 * reached. Otherwise it shrinks the held stack by the amount taken and reports the new count. The
 * client only reports success.
 */
package com.fenvator.item;

import com.fenvator.bridge.CombiningRowTile;
import com.fenvator.bridge.StackScalableTile;
import com.fenvator.registry.ModUpgrades;
import com.fenvator.state.ExtraRowState;
import com.fenvator.state.UpgradeConflicts;

import java.util.List;

import mekanism.api.Upgrade;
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

public class ItemExtraStackUpgrade extends Item implements IUpgradeItem {

    public ItemExtraStackUpgrade(Properties properties) {
        super(properties.rarity(Rarity.RARE).stacksTo(64));
    }

    @Override
    public Upgrade getUpgradeType(@NotNull ItemStack stack) {
        // Falls back to the speed upgrade when ModUpgrades returns null, so the type is never
        // null.
        Upgrade u = ModUpgrades.extraStack();
        return u != null ? u : Upgrade.SPEED;
    }

    @NotNull
    @Override
    public InteractionResult useOn(@NotNull UseOnContext context) {
        Player player = context.getPlayer();
        if (player == null || !player.isShiftKeyDown()) {
            return InteractionResult.PASS;
        }
        Level level = context.getLevel();
        BlockEntity target = level.getBlockEntity(context.getClickedPos());
        // A scaling tile: the core CombiningRowTile, or a tile marked StackScalableTile.
        if (!(target instanceof TileEntityMekanism tile) || !(tile instanceof CombiningRowTile || target instanceof StackScalableTile)) {
            return InteractionResult.PASS;
        }
        // The client returns SUCCESS at once for the arm swing; all checks and messages happen on
        // the server.
        if (level.isClientSide) {
            return InteractionResult.sidedSuccess(true);
        }
        Upgrade extraStack = ModUpgrades.extraStack();
        // Here a null upgrade means PASS, whereas getUpgradeType falls back to speed.
        if (extraStack == null) {
            return InteractionResult.PASS;
        }
        TileComponentUpgrade upgrades = tile.getComponent();
        if (upgrades == null) {
            return InteractionResult.PASS;
        }
        // The conflict message names the combining-slot upgrade, the counterpart of the check in
        // the combining-slot item.
        Upgrade conflict = UpgradeConflicts.installedConflict(tile, extraStack);
        if (conflict != null) {
            player.displayClientMessage(UpgradeConflicts.conflictMessage(ModUpgrades.combiningSlots())
                    .withStyle(ChatFormatting.RED), true);
            return InteractionResult.FAIL;
        }
        int current = upgrades.getUpgrades(extraStack);
        int max = ModUpgrades.STACK_MAX;
        // At or above STACK_MAX nothing is offered, and the full message carries the max as its
        // argument.
        if (current >= max) {
            player.displayClientMessage(Component.translatable("message.fenvator.extra_stack_upgrade.full", max)
                    .withStyle(ChatFormatting.YELLOW), true);
            return InteractionResult.FAIL;
        }
        ItemStack used = context.getItemInHand();
        // addUpgrades returns how many were actually taken.
        int taken = upgrades.addUpgrades(extraStack, used.getCount());
        if (taken <= 0) {
            player.displayClientMessage(Component.translatable("message.fenvator.extra_stack_upgrade.failed")
                    .withStyle(ChatFormatting.RED), true);
            return InteractionResult.FAIL;
        }
        if (!player.getAbilities().instabuild) {
            // The stack shrinks by the amount taken, not by one, and creative players keep their
            // stack.
            used.shrink(taken);
        }
        // The count is clamped to STACK_MAX for display, and the second argument is 1 << now, so 3
        // installed shows 8.
        int now = Math.min(current + taken, max);
        player.displayClientMessage(
                Component.translatable("message.fenvator.extra_stack_upgrade.installed", now, 1 << now)
                        .withStyle(ChatFormatting.GREEN), true);
        // An extra hint appears when ExtraRowState reports the tile's extra row as not unlocked.
        if (!ExtraRowState.isUnlocked(tile)) {
            player.displayClientMessage(
                    Component.translatable("message.fenvator.extra_stack_upgrade.shared_slot")
                            .withStyle(ChatFormatting.GRAY), true);
        }
        return InteractionResult.sidedSuccess(false);
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, @NotNull TooltipContext context,
                                @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.translatable("item.fenvator.extra_stack_upgrade.desc")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("item.fenvator.extra_stack_upgrade.desc2")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("item.fenvator.extra_stack_upgrade.machines")
                .withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable("item.fenvator.extra_stack_upgrade.hint")
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
