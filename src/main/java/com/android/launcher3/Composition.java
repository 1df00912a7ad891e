/*
 * Holds a parsed animation's timing, layers, assets and fonts, and derives durations from the
 * frame range. Layers are kept both as a list for ordered traversal and in a map keyed by layer id
 * for lookup. Warnings are logged and also collected in a set, so repeated messages are stored
 * once.
 */
package com.android.launcher3;

import android.graphics.Rect;

import androidx.collection.LongSparseArray;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Composition {
  public final PerformanceTracker perfTracker = new PerformanceTracker();
  public final HashSet<String> warnings = new HashSet<>();
  public Rect bounds;
  public float startFrame;
  public float endFrame;
  public float frameRate;
  public boolean hasDropShadow;
  public int changeCount = 0;
  public List<Layer> layers;
  /**
   * Map of layer ids to layers
   */
  public LongSparseArray<Layer> layerMap;
  public Map<String, List<Layer>> layerGroups;
  public Map<String, ImageAsset> images;
  public androidx.collection.SparseArrayCompat<FontCharacter> fontCharacters;
  public Map<String, Font> fonts;

  public void addWarning(String warning) {
    LottieLog.warning(warning);
    warnings.add(warning);
  }

  public Layer getLayer(long id) {
    // Returns null when no layer has this id.
    return layerMap.get(id, null);
  }

  /**
   * Frames divided by frames per second, in milliseconds, truncated by the long cast; e.g. 0 to 45
   * at 30 fps gives 1500.
   */
  public float getDurationMs() {
    return (long) (getDuration() / frameRate * 1000);
  }

  public float getDuration() {
    return endFrame - startFrame;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("LottieComposition:\n");
    // Appends each layer's text with a tab prefix.
    for (Layer layer : layers) {
      sb.append(layer.toString("\t"));
    }
    return sb.toString();
  }
}
