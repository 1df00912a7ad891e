package com.android.launcher3

import android.annotation.SuppressLint
import java.lang.reflect.Field

/** The process's WindowManagerGlobal and its list of window root views, found by reflection (null if absent). */
@SuppressLint("PrivateApi", "DiscouragedPrivateApi")
object WindowManagerReflection {
    private val globalClass by lazy { runCatching { Class.forName("android.view.WindowManagerGlobal") }.getOrNull() }

    @JvmStatic
    val windowManagerGlobal: Lazy<Any?> = lazy { runCatching { globalClass?.getMethod("getInstance")?.invoke(null) }.getOrNull() }

    @JvmStatic
    val viewsField: Lazy<Field?> = lazy {
        runCatching { globalClass?.getDeclaredField("mViews")?.apply { isAccessible = true } }.getOrNull()
    }
}
