// Stand-in for Mekanism's TileEntityUpdateable (the host is not served here): only what the mod and its tests use.
package mekanism.common.tile.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class TileEntityUpdateable extends BlockEntity {

    protected TileEntityUpdateable(BlockPos pos) {
        super(pos);
    }

    public void markForSave() {
        setChanged();
    }

    public CompoundTag getReducedUpdateTag(HolderLookup.Provider provider) {
        return new CompoundTag();
    }

    /** The client's side of an update; the stand-in syncs nothing of its own. */
    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider provider) {
    }

    /** Sends the reduced update tag to the clients (the stand-in level's linked client). */
    public void sendUpdatePacket() {
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getReducedUpdateTag(null));
        }
    }
}
