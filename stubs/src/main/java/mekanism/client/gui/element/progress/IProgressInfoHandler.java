// Stand-in for Mekanism's IProgressInfoHandler (the host is not served here): only what the mod and its tests use.
package mekanism.client.gui.element.progress;

@FunctionalInterface
public interface IProgressInfoHandler {

    double getProgress();
}
