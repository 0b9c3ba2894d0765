// Stand-in for Minecraft's NonNullList (the host is not served here): only what the mod and its tests use.
package net.minecraft.core;

import java.util.ArrayList;

public class NonNullList<E> extends ArrayList<E> {

    public static <E> NonNullList<E> create() {
        return new NonNullList<>();
    }
}
