// Stand-in for Mekanism's Action (the host is not served here): only what the mod and its tests use.
package mekanism.api;

public enum Action {
    EXECUTE, SIMULATE;

    public boolean execute() {
        return this == EXECUTE;
    }
}
