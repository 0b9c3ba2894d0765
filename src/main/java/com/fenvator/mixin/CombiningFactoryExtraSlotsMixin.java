/*
 * Gives each process of a Combining Factory its own secondary input by reassigning the factory's
 * single extraSlot and extraInputHandler fields, which Mekanism's recipe code reads. installRow
 * builds the row lazily through ExtraRowSlots, stashes the original pair the first time, activates
 * the row and selects process 0; uninstallRow puts the stashed pair back. While the row is active,
 * head injections on getRecipe, createNewCachedRecipe and findRecipe call selectProcess with their
 * process index, and the upgrade-data methods select process 0. Once a row exists the
 * cached-recipe validity check is replaced, and addSlots builds its secondary slot through
 * CombiningSharedSecondarySlot.
 */
package com.fenvator.mixin;

import com.fenvator.bridge.CombiningRowTile;
import com.fenvator.bridge.FactoryBaseView;
import com.fenvator.slot.CombiningSharedSecondarySlot;
import com.fenvator.slot.ExtraRowSlots;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import mekanism.api.IContentsListener;
import mekanism.api.inventory.IInventorySlot;
import mekanism.api.recipes.CombinerRecipe;
import mekanism.api.recipes.cache.CachedRecipe;
import mekanism.api.recipes.inputs.IInputHandler;
import mekanism.api.recipes.inputs.InputHelper;
import mekanism.common.inventory.slot.InputInventorySlot;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.base.TileEntityUpdateable;
import mekanism.common.tile.factory.TileEntityCombiningFactory;
import mekanism.common.tile.factory.TileEntityFactory;
import mekanism.common.upgrade.CombinerUpgradeData;
import mekanism.common.upgrade.IUpgradeData;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Per-process secondary inputs for the Combining Factory.
 *
 * When the row is installed, each process gets its own secondary slot and input handler. Before
 * Mekanism reads {@code extraSlot}/{@code extraInputHandler} for a process, they are re-pointed at
 * that process's row slot; uninstalling the row restores the original shared secondary.
 */
@Mixin(TileEntityCombiningFactory.class)
public abstract class CombiningFactoryExtraSlotsMixin implements CombiningRowTile {

    /**
     * Not final in the target, so a plain shadow is enough for selectProcess and uninstallRow to
     * reassign it.
     */
    @Shadow
    private InputInventorySlot extraSlot;

    @Shadow
    @Mutable
    @Final
    private IInputHandler<ItemStack> extraInputHandler;

    /**
     * Stays empty until createRow succeeds; the empty list is also what makes createRow retry and
     * what makes fenvator$cachedRecipeValid defer to Mekanism's own check.
     */
    @Unique
    private List<IInventorySlot> fenvator$secondary = List.of();
    /**
     * Parallel to fenvator$secondary: handler i reads from slot i.
     */
    @Unique
    private IInputHandler<ItemStack>[] fenvator$secondaryHandlers;
    /** The vanilla secondary, kept so the row can be uninstalled. */
    @Unique
    private InputInventorySlot fenvator$vanillaExtraSlot;
    /**
     * Stashed in the same step as fenvator$vanillaExtraSlot, so the two always come from the same
     * moment.
     */
    @Unique
    private IInputHandler<ItemStack> fenvator$vanillaExtraHandler;
    /**
     * True between installRow and uninstallRow; selectProcess ignores every call while it is
     * false.
     */
    @Unique
    private boolean fenvator$rowActive;

    @Override
    public boolean fenvator$rowActive() {
        return fenvator$rowActive;
    }

    @Override
    public List<IInventorySlot> fenvator$installRow() {
        fenvator$createRow();
        // Returns early when no slots were built, leaving nothing to activate, or when the row is
        // already active, so a second install neither re-stashes nor resets the current selection.
        if (fenvator$secondary.isEmpty() || fenvator$rowActive) {
            return fenvator$secondary;
        }
        // Stash the vanilla secondary before activating, so it can be restored on uninstall.
        if (fenvator$vanillaExtraSlot == null) {
            // The null check means the pair is captured only on the first activation and kept for
            // every later uninstall.
            fenvator$vanillaExtraSlot = extraSlot;
            fenvator$vanillaExtraHandler = extraInputHandler;
        }
        fenvator$rowActive = true;
        // Selecting process 0 at once means the shared fields point into the row from the moment
        // it becomes active.
        fenvator$selectProcess(0);
        return fenvator$secondary;
    }

    @Override
    public void fenvator$uninstallRow() {
        // A call while inactive does nothing, so repeated uninstalls leave the fields as they are.
        if (!fenvator$rowActive) {
            return;
        }
        fenvator$rowActive = false;
        // Point extraSlot and extraInputHandler back at the vanilla secondary.
        if (fenvator$vanillaExtraSlot != null) {
            extraSlot = fenvator$vanillaExtraSlot;
            if (fenvator$vanillaExtraHandler != null) {
                extraInputHandler = fenvator$vanillaExtraHandler;
            }
        }
    }

    /**
     * Build the row's slots once, together with one secondary input handler per slot.
     */
    @Unique
    private void fenvator$createRow() {
        // A non-empty list means the row already exists, so slots and handlers are built at most
        // once per tile.
        if (!fenvator$secondary.isEmpty()) {
            return;
        }
        TileEntityCombiningFactory factory = (TileEntityCombiningFactory) (Object) this;
        FactoryBaseView base = (FactoryBaseView) this;
        // The row is built from the factory's process info and recipe-cache monitors, with
        // markForSave passed as a method reference.
        List<IInventorySlot> slots = ExtraRowSlots.createRow(
              factory,
              base.fenvator$getProcessInfoSlots(),
              base.fenvator$getRecipeCacheLookupMonitors(),
              ((TileEntityUpdateable) (Object) this)::markForSave
        );
        @SuppressWarnings("unchecked")
        IInputHandler<ItemStack>[] handlers = (IInputHandler<ItemStack>[]) new IInputHandler[slots.size()];
        for (int i = 0; i < slots.size(); i++) {
            // Each handler reads only its own slot and reports NOT_ENOUGH_SECONDARY_INPUT when
            // that slot cannot supply the recipe.
            handlers[i] = InputHelper.getInputHandler(slots.get(i), CachedRecipe.OperationTracker.RecipeError.NOT_ENOUGH_SECONDARY_INPUT);
        }
        // Both fields are assigned only after the loop, so index i of the list and of the array
        // always refer to the same slot.
        fenvator$secondary = slots;
        fenvator$secondaryHandlers = handlers;
    }

    @Override
    public List<IInventorySlot> fenvator$secondarySlots() {
        // Returns an unmodifiable copy, so callers such as ConfigHolderMixin cannot change the row
        // list itself.
        return List.copyOf(fenvator$secondary);
    }

    @Override
    public IInventorySlot fenvator$sharedSecondarySlot() {
        // Prefers the stash because extraSlot points at a row slot while the row is active; before
        // the first install the stash is null and extraSlot is still the original slot.
        return fenvator$vanillaExtraSlot != null ? fenvator$vanillaExtraSlot : extraSlot;
    }

    @Override
    public List<IInventorySlot> fenvator$outputSlots() {
        List<IInventorySlot> out = new ArrayList<>();
        // Walks processes in array order, adding the output before the secondary output and
        // skipping nulls; three processes with no secondary outputs give three slots.
        for (TileEntityFactory.ProcessInfo info : ((FactoryBaseView) this).fenvator$getProcessInfoSlots()) {
            if (info.outputSlot() != null) {
                out.add(info.outputSlot());
            }
            if (info.secondaryOutputSlot() != null) {
                out.add(info.secondaryOutputSlot());
            }
        }
        return out;
    }

    @Override
    public List<IInventorySlot> fenvator$inputSlots() {
        // One main input per process in process order, with null entries skipped.
        List<IInventorySlot> out = new ArrayList<>();
        for (TileEntityFactory.ProcessInfo info : ((FactoryBaseView) this).fenvator$getProcessInfoSlots()) {
            if (info.inputSlot() != null) {
                out.add(info.inputSlot());
            }
        }
        return out;
    }

    @Override
    public String fenvator$describe() {
        return "TileEntityCombiningFactory";
    }

    @Override
    public void fenvator$selectProcess(int processIndex) {
        // An index outside the row, or a call while the row is not active, leaves the current
        // selection unchanged.
        if (!fenvator$rowActive || fenvator$secondaryHandlers == null || processIndex < 0 || processIndex >= fenvator$secondary.size()) {
            return;
        }
        // Only an InputInventorySlot fits extraSlot's type, so for any other kind of row slot
        // extraSlot keeps its previous value while the handler still switches; with a three-slot
        // row, selectProcess(2) points the handler at the third slot.
        if (fenvator$secondary.get(processIndex) instanceof InputInventorySlot asSlot) {
            extraSlot = asSlot;
        }
        extraInputHandler = fenvator$secondaryHandlers[processIndex];
    }

    /**
     * At HEAD, so the process is selected before the method body reads extraSlot or
     * extraInputHandler.
     */
    @Inject(method = "getRecipe(I)Lmekanism/api/recipes/CombinerRecipe;", at = @At("HEAD"), remap = false)
    private void fenvator$selectForGetRecipe(int process, CallbackInfoReturnable<CombinerRecipe> cir) {
        fenvator$selectProcess(process);
    }

    @Inject(method = "createNewCachedRecipe(Lmekanism/api/recipes/CombinerRecipe;I)Lmekanism/api/recipes/cache/CachedRecipe;", at = @At("HEAD"), remap = false)
    private void fenvator$selectForCachedRecipe(CombinerRecipe recipe, int process, CallbackInfoReturnable<CachedRecipe<CombinerRecipe>> cir) {
        fenvator$selectProcess(process);
    }

    @Inject(method = "findRecipe(ILnet/minecraft/world/item/ItemStack;Lmekanism/api/inventory/IInventorySlot;Lmekanism/api/inventory/IInventorySlot;)Lmekanism/api/recipes/CombinerRecipe;", at = @At("HEAD"), remap = false)
    private void fenvator$selectForFindRecipe(int process, ItemStack fallback, IInventorySlot inputSlot, IInventorySlot outputSlot, CallbackInfoReturnable<CombinerRecipe> cir) {
        fenvator$selectProcess(process);
    }

    /** With the row present, a cached recipe is valid only if it matches the main input and the currently selected secondary slot. */
    @Inject(method = "isCachedRecipeValid(Lmekanism/api/recipes/cache/CachedRecipe;Lnet/minecraft/world/item/ItemStack;)Z", at = @At("HEAD"), cancellable = true, remap = false)
    private void fenvator$cachedRecipeValid(CachedRecipe<CombinerRecipe> cached, ItemStack fallback, CallbackInfoReturnable<Boolean> cir) {
        // Without a row the injection sets no value, so Mekanism's original check runs.
        if (fenvator$secondary.isEmpty()) {
            return;
        }
        if (cached == null) {
            cir.setReturnValue(false);
            return;
        }
        CombinerRecipe recipe = cached.getRecipe();
        // The main input is tested against the fallback stack passed in, not read from a slot.
        if (!recipe.getMainInput().testType(fallback)) {
            cir.setReturnValue(false);
            return;
        }
        InputInventorySlot extra = extraSlot;
        // An empty or missing secondary counts as a match, so a recipe stays cached while the
        // selected slot waits for input; the slot tested is whichever one selectProcess last
        // chose, for example through FactoryCachedRecipeMixin's getCachedRecipe hook.
        cir.setReturnValue(extra == null || extra.isEmpty() || recipe.getExtraInput().testType(extra.getStack()));
    }

    @Inject(method = "getUpgradeData(Lnet/minecraft/core/HolderLookup$Provider;)Lmekanism/common/upgrade/CombinerUpgradeData;", at = @At("HEAD"), remap = false)
    private void fenvator$selectForUpgradeData(HolderLookup.Provider registryProvider, CallbackInfoReturnable<CombinerUpgradeData> cir) {
        // Pins the selection to process 0 while the row is active, so any read of extraSlot during
        // this method sees the first row slot.
        fenvator$selectProcess(0);
    }

    @Inject(method = "parseUpgradeData(Lnet/minecraft/core/HolderLookup$Provider;Lmekanism/common/upgrade/IUpgradeData;)V", at = @At("HEAD"), remap = false)
    private void fenvator$selectForParseUpgradeData(HolderLookup.Provider provider, IUpgradeData upgradeData, CallbackInfo ci) {
        // Same pinning as for getUpgradeData, so incoming upgrade data is applied against process
        // 0's slot.
        fenvator$selectProcess(0);
    }

    // Replaces the secondary input slot created in addSlots with a shared secondary slot.
    @Redirect(method = "addSlots(Lmekanism/common/capabilities/holder/slot/InventorySlotHelper;Lmekanism/api/IContentsListener;Lmekanism/api/IContentsListener;)V",
          at = @At(value = "INVOKE", target = "Lmekanism/common/inventory/slot/InputInventorySlot;at(Ljava/util/function/Predicate;Lmekanism/api/IContentsListener;II)Lmekanism/common/inventory/slot/InputInventorySlot;"),
          remap = false)
    private InputInventorySlot fenvator$sharedSecondarySlot(Predicate<ItemStack> validity, IContentsListener listener, int x, int y) {
        // The redirect has no ordinal, so every InputInventorySlot.at call inside addSlots comes
        // through here, keeping its original validity predicate, listener and position.
        return CombiningSharedSecondarySlot.create((TileEntityMekanism) (Object) this, validity, listener, x, y);
    }
}
