package com.fenvator.bridge;

/** Marker: a tile besides the core {@link CombiningRowTile} that accepts the Extra Stack Upgrade. */
public interface StackScalableTile {}
