/*
 * Gives each process of Mekanism Extras' combining factory its own secondary input slot and
 * handler, in place of the one shared pair. fenvator$installRow builds the row on first use and
 * saves the factory's shared extraSlot and extraInputHandler once. It then marks the row active
 * and points both fields at process 0. While the row is active, injections at the head of
 * getRecipe and createNewCachedRecipe call fenvator$selectProcess, so the factory reads the slot
 * and handler of the process it is working on. fenvator$uninstallRow puts the saved shared pair
 * back, and the addSlots redirect makes the shared secondary an ExtrasStackedInputSlot.
 */
package com.fenvator.mixin.extras;

import com.jerry.mekextras.common.inventory.slot.StackableInputInventorySlot;
import com.jerry.mekextras.common.tier.ExtraFactoryTier;
import com.jerry.mekextras.common.tile.factory.TileEntityExtraCombiningFactory;
import com.jerry.mekextras.common.tile.factory.TileEntityExtraFactory;
import com.fenvator.bridge.CombiningRowTile;
import com.fenvator.bridge.ExtraFactoryView;
import com.fenvator.slot.ExtraRowSlots;
import com.fenvator.slot.ExtrasStackedInputSlot;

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
import mekanism.common.recipe.lookup.monitor.FactoryRecipeCacheLookupMonitor;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.base.TileEntityUpdateable;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Per-process secondary inputs for Mekanism Extras' combining factory, as
 * CombiningFactoryExtraSlotsMixin gives them to Mekanism's: the shared secondary becomes an
 * ExtrasStackedInputSlot, and the row's slot and handler of a process are selected before the
 * factory reads {@code extraSlot}/{@code extraInputHandler} for it.
 **/
@Mixin(targets = "com.jerry.mekextras.common.tile.factory.TileEntityExtraCombiningFactory")
public abstract class ExtraCombiningFactoryMixin implements CombiningRowTile {

    /**
     * Reassigned by fenvator$selectProcess and restored by fenvator$uninstallRow, so at any moment
     * it holds either the shared slot or one row slot.
     */
    @Shadow
    private InputInventorySlot extraSlot;

    @Shadow
    @Mutable
    @Final
    private IInputHandler<ItemStack> extraInputHandler;

    /**
     * Stays empty until fenvator$createRow runs, and is never rebuilt once filled, so relocking
     * reuses the same slot objects.
     */
    @Unique
    private List<IInventorySlot> fenvator$secondary = List.of();
    /**
     * Entry i is the handler over row slot i. It is null until the row is built, which
     * fenvator$selectProcess checks.
     */
    @Unique
    private IInputHandler<ItemStack>[] fenvator$secondaryHandlers;
    /**
     * Set only on the first activation. While null, the factory has never held a row slot in
     * extraSlot.
     */
    @Unique
    private InputInventorySlot fenvator$sharedExtraSlot;
    @Unique
    private IInputHandler<ItemStack> fenvator$sharedExtraHandler;
    /**
     * True between install and uninstall; while false, fenvator$selectProcess leaves the shared
     * pair in place.
     */
    @Unique
    private boolean fenvator$rowActive;

    @Override
    public boolean fenvator$rowActive() {
        return fenvator$rowActive;
    }

    @Override
    public List<IInventorySlot> fenvator$installRow() {
        // Builds the row only once; later installs return the existing slots.
        if (fenvator$secondary.isEmpty()) {
            fenvator$createRow();
        }
        // A second install while active does nothing, and a row with no slots never activates.
        if (!fenvator$secondary.isEmpty() && !fenvator$rowActive) {
            // Guarding on null keeps a row slot from ever being saved as the shared one when the
            // row is installed again after an uninstall.
            if (fenvator$sharedExtraSlot == null) {
                fenvator$sharedExtraSlot = extraSlot;
                fenvator$sharedExtraHandler = extraInputHandler;
            }
            fenvator$rowActive = true;
            // Points extraSlot at a row slot straight away rather than leaving the shared one in
            // use until the next recipe lookup.
            fenvator$selectProcess(0);
        }
        return fenvator$secondary;
    }

    @Override
    public void fenvator$uninstallRow() {
        // Without this guard, an uninstall before any install would write the still-null saved
        // fields into the factory.
        if (fenvator$rowActive) {
            fenvator$rowActive = false;
            extraSlot = fenvator$sharedExtraSlot;
            extraInputHandler = fenvator$sharedExtraHandler;
        }
    }

    /** Row slot i follows process i's input: while that holds something, only its partners are accepted. */
    @Unique
    private void fenvator$createRow() {
        // The double cast through Object is needed because the mixin class is not statically a
        // subtype of the target.
        TileEntityExtraCombiningFactory factory = (TileEntityExtraCombiningFactory) (Object) this;
        ExtraFactoryView view = (ExtraFactoryView) this;
        ExtraFactoryTier tier = (ExtraFactoryTier) view.fenvator$extraTier();
        // Row slot validator: while process i's input is empty, any item usable as a recipe's
        // second input is accepted; once the input holds something, only items that combine with
        // that stack are accepted.
        List<IInventorySlot> slots = ExtraRowSlots.createRow(factory, fenvator$inputSlots(),
              (FactoryRecipeCacheLookupMonitor<?>[]) view.fenvator$monitors(), ((TileEntityUpdateable) (Object) this)::markForSave,
              (process, input, listener, x, y) -> ExtrasStackedInputSlot.createRow(factory, tier, stack -> input.isEmpty()
                    ? factory.containsRecipeB(stack) : factory.containsRecipeAB(input.getStack(), stack), listener, x, y));
        // Java cannot create a generic array directly, hence the raw array and unchecked cast.
        @SuppressWarnings("unchecked")
        IInputHandler<ItemStack>[] handlers = (IInputHandler<ItemStack>[]) new IInputHandler[slots.size()];
        for (int i = 0; i < slots.size(); i++) {
            // When its slot runs short, each handler reports NOT_ENOUGH_SECONDARY_INPUT for its
            // own process.
            handlers[i] = InputHelper.getInputHandler(slots.get(i), CachedRecipe.OperationTracker.RecipeError.NOT_ENOUGH_SECONDARY_INPUT);
        }
        fenvator$secondary = slots;
        fenvator$secondaryHandlers = handlers;
    }

    @Override
    public List<IInventorySlot> fenvator$secondarySlots() {
        return List.copyOf(fenvator$secondary);
    }

    @Override
    public IInventorySlot fenvator$sharedSecondarySlot() {
        // Before the first install, the factory's own extraSlot is still the shared one.
        return fenvator$sharedExtraSlot != null ? fenvator$sharedExtraSlot : extraSlot;
    }

    @Override
    public List<IInventorySlot> fenvator$outputSlots() {
        List<IInventorySlot> out = new ArrayList<>();
        for (Object info : ((ExtraFactoryView) this).fenvator$processInfos()) {
            // fenvator$processInfos is typed as Object elements, so each one is cast to the
            // factory's ProcessInfo.
            out.add(((TileEntityExtraFactory.ProcessInfo) info).outputSlot());
        }
        return out;
    }

    @Override
    public List<IInventorySlot> fenvator$inputSlots() {
        List<IInventorySlot> in = new ArrayList<>();
        for (Object info : ((ExtraFactoryView) this).fenvator$processInfos()) {
            in.add(((TileEntityExtraFactory.ProcessInfo) info).inputSlot());
        }
        return in;
    }

    @Override
    public String fenvator$describe() {
        return "TileEntityExtraCombiningFactory";
    }

    @Override
    public void fenvator$selectProcess(int processIndex) {
        // An inactive row or an out-of-range index leaves the fields untouched, so a locked
        // factory keeps using the shared pair.
        if (fenvator$rowActive && fenvator$secondaryHandlers != null && processIndex >= 0 && processIndex < fenvator$secondary.size()) {
            extraSlot = (InputInventorySlot) fenvator$secondary.get(processIndex);
            extraInputHandler = fenvator$secondaryHandlers[processIndex];
        }
    }

    /**
     * Runs before getRecipe reads extraSlot, so the lookup for process n checks row slot n.
     */
    @Inject(method = "getRecipe(I)Lmekanism/api/recipes/CombinerRecipe;", at = @At("HEAD"), remap = false)
    private void fenvator$selectForGetRecipe(int process, CallbackInfoReturnable<CombinerRecipe> cir) {
        fenvator$selectProcess(process);
    }

    /**
     * The cached recipe captures the handler when it is created, so process n's cache is built on
     * its own row handler.
     */
    @Inject(method = "createNewCachedRecipe(Lmekanism/api/recipes/CombinerRecipe;I)Lmekanism/api/recipes/cache/CachedRecipe;", at = @At("HEAD"), remap = false)
    private void fenvator$selectForCachedRecipe(CombinerRecipe recipe, int process, CallbackInfoReturnable<CachedRecipe<CombinerRecipe>> cir) {
        fenvator$selectProcess(process);
    }

    /** The shared secondary built in addSlots becomes a SHARED ExtrasStackedInputSlot. */
    @Redirect(method = "addSlots(Lmekanism/common/capabilities/holder/slot/InventorySlotHelper;Lmekanism/api/IContentsListener;Lmekanism/api/IContentsListener;)V",
          at = @At(value = "INVOKE", target = "Lcom/jerry/mekextras/common/inventory/slot/StackableInputInventorySlot;at(Lcom/jerry/mekextras/common/tier/ExtraFactoryTier;Ljava/util/function/Predicate;Lmekanism/api/IContentsListener;II)Lcom/jerry/mekextras/common/inventory/slot/StackableInputInventorySlot;"),
          remap = false)
    private StackableInputInventorySlot fenvator$sharedSecondarySlot(ExtraFactoryTier tier, Predicate<ItemStack> validator,
          IContentsListener listener, int x, int y) {
        // The returned slot replaces the one addSlots would have built from the same tier,
        // validator, listener and position.
        return ExtrasStackedInputSlot.create((TileEntityMekanism) (Object) this, tier, validator, listener, x, y);
    }
}
