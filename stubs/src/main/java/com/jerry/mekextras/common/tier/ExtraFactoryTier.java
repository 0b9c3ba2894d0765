// Stand-in for Mekanism Extras's ExtraFactoryTier (the host is not served here): only what the mod and its tests use.
package com.jerry.mekextras.common.tier;

public enum ExtraFactoryTier {
    ABSOLUTE(11), SUPREME(13), COSMIC(15), INFINITE(17);

    public final int processes;

    ExtraFactoryTier(int processes) {
        this.processes = processes;
    }
}
