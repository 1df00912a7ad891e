/*
 * Marker interface: a LifecycleOwner under a launcher-package name, adding no methods.
 */
package com.android.launcher3;

import androidx.lifecycle.LifecycleOwner;

public interface LifecycleProvider extends LifecycleOwner {
}
