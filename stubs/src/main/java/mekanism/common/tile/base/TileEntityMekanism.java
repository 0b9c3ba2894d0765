// Stand-in for Mekanism's TileEntityMekanism (the host is not served here): only what the mod and its tests use.
package mekanism.common.tile.base;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mekanism.api.IContentsListener;
import mekanism.api.Upgrade;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.attachments.containers.ContainerType;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.capabilities.resolver.manager.ItemHandlerManager;
import mekanism.common.tile.component.TileComponentUpgrade;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * A machine. Its supported upgrades stand in for its block's attributes; a machine with slots
 * calls {@link #initInventory()} once its own fields are set.
 */
public abstract class TileEntityMekanism extends TileEntityUpdateable {

    public final Set<Player> playersUsing = new HashSet<>();
    protected ItemHandlerManager itemHandlerManager = new ItemHandlerManager(null);
    private final Set<Upgrade> supportedUpgrades;
    @Nullable
    private final TileComponentUpgrade upgradeComponent;

    protected TileEntityMekanism(BlockPos pos, Set<Upgrade> supportedUpgrades) {
        super(pos);
        this.supportedUpgrades = supportedUpgrades;
        this.upgradeComponent = supportedUpgrades.isEmpty() ? null : new TileComponentUpgrade(this);
    }

    protected final void initInventory() {
        itemHandlerManager = new ItemHandlerManager(getInitialInventory(getListener(ContainerType.ITEM, this::markForSave)));
    }

    protected IContentsListener getListener(ContainerType<?, ?, ?> type, IContentsListener saveOnlyListener) {
        return saveOnlyListener;
    }

    @Nullable
    protected IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        return null;
    }

    public List<IInventorySlot> getInventorySlots(@Nullable Direction side) {
        return itemHandlerManager.getContainers(side);
    }

    public Set<Upgrade> getSupportedUpgrade() {
        return supportedUpgrades;
    }

    @Nullable
    public TileComponentUpgrade getComponent() {
        return upgradeComponent;
    }

    /**
     * Empty in this stub; Mekanism's tile reacts here to an upgrade change, for example by
     * updating its energy use.
     */
    public void recalculateUpgrades(Upgrade upgrade) {
    }

    /** One server tick. */
    public void onUpdateServer() {
        if (upgradeComponent != null) {
            upgradeComponent.tickServer();
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        if (upgradeComponent != null) {
            upgradeComponent.read(tag.getCompound("componentUpgrade"));
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        if (upgradeComponent != null) {
            tag.put("componentUpgrade", upgradeComponent.write());
        }
    }

    @Override
    public CompoundTag getReducedUpdateTag(HolderLookup.Provider provider) {
        return super.getReducedUpdateTag(provider);
    }
}
