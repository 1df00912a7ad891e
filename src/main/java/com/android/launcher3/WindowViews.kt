package com.android.launcher3

import android.view.View
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The window root views of the process once [WindowViewsSupplier] installed [views] in the window
 * manager: every window added or removed afterwards is reported to the listeners.
 */
class WindowViews(listener: ((View, Boolean) -> Unit)?) {
    private val listeners = CopyOnWriteArrayList<(View, Boolean) -> Unit>().apply { listener?.let { add(it) } }

    val views: ArrayList<View> = object : ArrayList<View>() {
        override fun add(element: View): Boolean = super.add(element).also { report(element, true) }

        override fun remove(element: View): Boolean = super.remove(element).also { if (it) report(element, false) }

        override fun removeAt(index: Int): View = super.removeAt(index).also { report(it, false) }
    }

    /** [listener] gets each window's root view and true when it was added, false when removed. */
    fun addListener(listener: (View, Boolean) -> Unit) {
        listeners.add(listener)
    }

    private fun report(view: View, added: Boolean) = listeners.forEach { it(view, added) }
}
