// Stand-in for Minecraft's BlockEntity (the host is not served here): only what the mod and its tests use.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class BlockEntity {

    protected final BlockPos worldPosition;
    protected Level level;
    protected BlockEntity(BlockPos pos) {
        this.worldPosition = pos;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public Level getLevel() {
        return level;
    }

    public boolean hasLevel() {
        return level != null;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /** Marks the block entity to be saved with its chunk; the stand-in saves on request only. */
    public void setChanged() {
    }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
    }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
    }

    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider provider) {
        loadAdditional(tag, provider);
    }

    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, provider);
        return tag;
    }

    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider provider) {
        loadWithComponents(tag, provider);
    }
}
