/*
 * Holds a content view and a loading indicator so either one can be hidden by index.
 */
package com.android.launcher3;

import android.view.View;

public class AnimationHolder {
    public final View[] views;

    public AnimationHolder(View content, View loadingIndicator) {
        // Index 0 is the content view and index 1 is the loading indicator; goneVisibility takes
        // these indices.
        views = new View[] {content, loadingIndicator};
    }

    public void goneVisibility(int index) {
        views[index].setVisibility(View.GONE);
    }
}
