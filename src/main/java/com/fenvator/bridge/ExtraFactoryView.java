package com.fenvator.bridge;

/**
 * View of a factory's internals with untyped return values; callers cast on their own side.
 */
public interface ExtraFactoryView {

    Object[] fenvator$processInfos();

    Object fenvator$extraTier();

    Object[] fenvator$monitors();

    /**
     * The listener is passed and returned as Object; callers cast it themselves, like the arrays
     * above.
     */
    Object fenvator$markAllMonitors(Object listener);
}
