// Stand-in for Mekanism's FactoryRecipeCacheLookupMonitor (the host is not served here): only what the mod and its tests use.
package mekanism.common.recipe.lookup.monitor;

import mekanism.api.IContentsListener;

/** Listens to one process's inputs, so its recipe is looked up again only after a change. */
public class FactoryRecipeCacheLookupMonitor<RECIPE> implements IContentsListener {

    private final IContentsListener listener;
    private boolean changed = true;

    public FactoryRecipeCacheLookupMonitor(IContentsListener listener) {
        this.listener = listener;
    }

    public void onChange() {
        changed = true;
    }

    @Override
    public void onContentsChanged() {
        onChange();
        listener.onContentsChanged();
    }

    /** Whether the inputs changed since the last call. */
    public boolean takeChanged() {
        boolean was = changed;
        changed = false;
        return was;
    }
}
