// Stand-in for Mekanism's AutomationType (the host is not served here): only what the mod and its tests use.
package mekanism.api;

public enum AutomationType {
    EXTERNAL, INTERNAL, MANUAL
}
