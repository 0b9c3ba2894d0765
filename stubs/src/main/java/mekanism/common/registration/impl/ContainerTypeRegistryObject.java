// Stand-in for Mekanism's ContainerTypeRegistryObject (the host is not served here): only what the mod and its tests use.
package mekanism.common.registration.impl;

public class ContainerTypeRegistryObject<CONTAINER> {
}
