/*
 * Looks up WindowManagerGlobal, its getInstance result and its private mViews field by reflection,
 * each once and lazily. Any failure, including a missing class, yields null instead of throwing.
 */
package com.android.launcher3

import android.annotation.SuppressLint
import java.lang.reflect.Field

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
