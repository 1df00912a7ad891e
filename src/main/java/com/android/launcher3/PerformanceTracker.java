package com.android.launcher3;

import java.util.HashMap;
import java.util.Map;

/** Mean render time per layer of a {@link Composition}, recorded only while enabled. */
public class PerformanceTracker {
    private final Map<String, float[]> renderTimes = new HashMap<>();
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void recordRenderTime(String layerName, float millis) {
        if (!enabled) {
            return;
        }
        float[] sumAndCount = renderTimes.get(layerName);
        if (sumAndCount == null) {
            renderTimes.put(layerName, sumAndCount = new float[2]);
        }
        sumAndCount[0] += millis;
        sumAndCount[1]++;
    }

    /** Mean time in ms, 0 for a layer never recorded. */
    public float getMeanRenderTime(String layerName) {
        float[] sumAndCount = renderTimes.get(layerName);
        return sumAndCount == null ? 0 : sumAndCount[0] / sumAndCount[1];
    }
}
