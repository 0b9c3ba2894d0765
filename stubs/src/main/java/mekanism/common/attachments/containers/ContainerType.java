// Stand-in for Mekanism's ContainerType (the host is not served here): only what the mod and its tests use.
package mekanism.common.attachments.containers;

/** The kinds of contents a machine holds; only items are stood in. */
public final class ContainerType<CONTAINER, ATTACHMENT, HANDLER> {

    public static final ContainerType<Object, Object, Object> ITEM = new ContainerType<>();

    private ContainerType() {
    }
}
