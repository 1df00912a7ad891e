/*
 * Holds an AccessibilityNodeInfo in the public impl field and adds no behaviour of its own.
 */
package com.android.launcher3;

import android.view.accessibility.AccessibilityNodeInfo;

public class NodeInfoCompat {
    public final AccessibilityNodeInfo impl;

    public NodeInfoCompat(AccessibilityNodeInfo impl) {
        this.impl = impl;
    }
}
