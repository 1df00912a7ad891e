/*
 * When both reflected values exist, swaps the global instance's views list for a new WindowViews
 * list seeded with its current views, then returns the wrapper.
 */
package com.android.launcher3

import android.util.Log
import android.view.View

object WindowViewsSupplier: () -> WindowViews {
    override fun invoke(): WindowViews {
        val wrapper = WindowViews(null)
        try {
            WindowManagerReflection.windowManagerGlobal.value?.let { instance ->
                WindowManagerReflection.viewsField.value?.let { field ->
                    @Suppress("UNCHECKED_CAST") val originalViews = field.get(instance) as ArrayList<View>
                    // Copy the current views into our own list and install it in their place
                    wrapper.views += originalViews
                    field.set(instance, wrapper.views)
                }
            }
        } catch (e: Throwable) {
            // Reflection failures are logged rather than thrown, and the wrapper is still
            // returned.
            Log.w("WindowManagerSpy", e)
        }
        return wrapper
    }
}
