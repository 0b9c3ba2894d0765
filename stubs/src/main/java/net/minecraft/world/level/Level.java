// Stand-in for Minecraft's Level (the host is not served here): only what the mod and its tests use.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Holds block entities by position; a server level may be linked to one client level. */
public class Level {

    public final boolean isClientSide;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    /** Where block updates are sent, standing in for the network to a client. */
    public Level client;

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        blockEntity.setLevel(this);
    }

    /** Hands an update tag to the same block entity of the linked client level. */
    public void sendBlockUpdated(BlockPos pos, CompoundTag updateTag) {
        BlockEntity target = client == null ? null : client.getBlockEntity(pos);
        if (target != null) {
            target.handleUpdateTag(updateTag, null);
        }
    }
}
