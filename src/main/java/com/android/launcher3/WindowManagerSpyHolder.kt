/*
 * Lazily creates the window views spy through WindowViewsSupplier, without synchronization.
 */
package com.android.launcher3

object WindowManagerSpyHolder {
    val windowViewsSpy = lazy(LazyThreadSafetyMode.NONE, WindowViewsSupplier)
}
