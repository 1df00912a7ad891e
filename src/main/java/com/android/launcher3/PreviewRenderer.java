/*
 * Namespace for Listener, which adds nothing to CanvasDrawer except its nested name.
 */
package com.android.launcher3;

public final class PreviewRenderer {

    public interface Listener extends CanvasDrawer {
    }
}
