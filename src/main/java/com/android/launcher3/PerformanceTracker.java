package com.android.launcher3;

/** Render timing of a {@link Composition}. */
public class PerformanceTracker {
}
