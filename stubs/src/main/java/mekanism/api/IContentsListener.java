// Stand-in for Mekanism's IContentsListener (the host is not served here): only what the mod and its tests use.
package mekanism.api;

@FunctionalInterface
public interface IContentsListener {

    void onContentsChanged();
}
