package com.android.launcher3;

/**
 * Small numeric helpers shared by the launcher.
 */
public final class Utilities {
    private Utilities() {
    }

    /**
     * Bounds value to [min, max]; min wins when the bounds are crossed.
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
