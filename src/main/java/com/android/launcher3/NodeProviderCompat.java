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
   * Either the provider built by the no-argument constructor or whatever object the caller
   * supplied.
   */
  public final Object impl;

  /**
   * Forwards platform callbacks to the overridable methods of the owning compat object.
   */
  public static class CompatProvider extends AccessibilityNodeProvider {
    public final NodeProviderCompat compat;

    public CompatProvider(NodeProviderCompat compat) {
      this.compat = compat;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int i) {
      // A null compat node is passed through as a null platform node.
      NodeInfoCompat nodeInfo2 = compat.createAccessibilityNodeInfo2(i);
      if (nodeInfo2 == null) {
        return null;
      }
      return nodeInfo2.impl;
    }

    @Override
    public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String str, int i) {
      Objects.requireNonNull(compat);
      return null;
    }

    @Override
    public boolean performAction(int i, int i2, Bundle bundle) {
      return compat.performAction2(i, i2, bundle);
    }
  }

  public static class LegacyProvider extends CompatProvider {
    public LegacyProvider(NodeProviderCompat compat) {
      super(compat);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int i) {
      NodeInfoCompat findFocus2 = compat.findFocus2(i);
      if (findFocus2 == null) {
        return null;
      }
      return findFocus2.impl;
    }
  }

  public static class Api26Provider extends LegacyProvider {
    public Api26Provider(NodeProviderCompat compat) {
      super(compat);
    }

    @Override
    public void addExtraDataToAccessibilityNodeInfo(int i, AccessibilityNodeInfo accessibilityNodeInfo, String str, Bundle bundle) {
      Objects.requireNonNull(compat);
    }
  }

  /**
   * By default there are no nodes, no focus and no handled actions; subclasses override these.
   */
  public NodeInfoCompat createAccessibilityNodeInfo2(int i) {
    return null;
  }

  public NodeInfoCompat findFocus2(int i) {
    return null;
  }

  public boolean performAction2(int i, int i2, Bundle bundle) {
    return false;
  }

  public NodeProviderCompat() {
    int i = Build.VERSION.SDK_INT;
    // API 26 added addExtraDataToAccessibilityNodeInfo, so only those devices get the subclass
    // overriding it.
    impl = i >= 26 ? new Api26Provider(this) : new LegacyProvider(this);
  }

  /**
   * Stores the given object as is, with no version check.
   */
  public NodeProviderCompat(Object impl) {
    this.impl = impl;
  }
}
