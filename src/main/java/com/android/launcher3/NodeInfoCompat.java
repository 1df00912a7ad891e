package com.android.launcher3;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/** An accessibility node, as {@link NodeProviderCompat} hands it to the platform. */
public class NodeInfoCompat {
    public final AccessibilityNodeInfo impl;

    public NodeInfoCompat(AccessibilityNodeInfo impl) {
        this.impl = impl;
    }

    /** A node for the virtual view virtualId inside host, with its text and click action set. */
    public static NodeInfoCompat obtain(View host, int virtualId, CharSequence text) {
        AccessibilityNodeInfo info = new AccessibilityNodeInfo(host, virtualId);
        info.setPackageName(host.getContext().getPackageName());
        info.setParent(host);
        info.setText(text);
        info.setEnabled(true);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
        return new NodeInfoCompat(info);
    }
}
