/*
 * Bridges the platform AccessibilityNodeProvider to three overridable methods. The no-arg
 * constructor builds a nested provider chosen by SDK level. That provider's callbacks forward to
 * this object's createAccessibilityNodeInfo, findFocus and performAction, and unwrap each returned
 * NodeInfoCompat to its impl. Subclasses override those methods; the defaults return null or
 * false. The second constructor stores a given impl instead.
 */
package com.android.launcher3;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;
import java.util.Objects;

/** Accessibility node provider compatibility */
public class NodeProviderCompat {

  /**
   * Typed as Object; with the no-arg constructor it is a LegacyProvider or Api26Provider bound to
   * this instance.
   */
  public final Object impl;

  public static class CompatProvider extends AccessibilityNodeProvider {
    public final NodeProviderCompat compat;

    public CompatProvider(NodeProviderCompat compat) {
      this.compat = compat;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
      NodeInfoCompat nodeInfo = compat.createAccessibilityNodeInfo(virtualViewId);
      // A null from the compat side is passed on to the framework as a null node.
      if (nodeInfo == null) {
        return null;
      }
      return nodeInfo.impl;
    }

    @Override
    public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
      Objects.requireNonNull(compat);
      return null;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
      return compat.performAction(virtualViewId, action, arguments);
    }
  }

  public static class LegacyProvider extends CompatProvider {
    public LegacyProvider(NodeProviderCompat compat) {
      super(compat);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
      NodeInfoCompat focused = compat.findFocus(focus);
      if (focused == null) {
        return null;
      }
      return focused.impl;
    }
  }

  public static class Api26Provider extends LegacyProvider {
    public Api26Provider(NodeProviderCompat compat) {
      super(compat);
    }

    @Override
    public void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
      Objects.requireNonNull(compat);
    }
  }

  public NodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
    return null;
  }

  public NodeInfoCompat findFocus(int focus) {
    return null;
  }

  public boolean performAction(int virtualViewId, int action, Bundle arguments) {
    return false;
  }

  public NodeProviderCompat() {
    // On O or later the Api26Provider is used, which adds the addExtraDataToAccessibilityNodeInfo
    // override; older devices get LegacyProvider.
    impl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Api26Provider(this) : new LegacyProvider(this);
  }

  public NodeProviderCompat(Object impl) {
    this.impl = impl;
  }
}
