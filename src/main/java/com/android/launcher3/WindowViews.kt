/*
 * A view list that reports add(element) to listeners as true and removeAt as false. Other changes,
 * such as add(index, e), remove(view) or clear, are not reported. Listeners sit in a copy-on-write
 * list, so one can be added while a report runs.
 */
package com.android.launcher3

import android.view.View
import java.util.concurrent.CopyOnWriteArrayList

class WindowViews(listener: ((View, Boolean) -> Unit)?) {
    private val listeners = CopyOnWriteArrayList<(View, Boolean) -> Unit>().apply { listener?.let { add(it) } }

    val views: ArrayList<View> = object : ArrayList<View>() {
        override fun add(element: View): Boolean = super.add(element).also { report(element, true) }

        override fun removeAt(index: Int): View = super.removeAt(index).also { report(it, false) }
    }

    fun addListener(listener: (View, Boolean) -> Unit) {
        listeners.add(listener)
    }

    private fun report(view: View, added: Boolean) = listeners.forEach { it(view, added) }
}
