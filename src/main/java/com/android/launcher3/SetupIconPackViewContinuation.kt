/*
 * Prepares the icon pack row on ProjektLauncher. It registers a layout listener, builds the
 * adapter off the main thread, then attaches a horizontal RecyclerView to that adapter and makes
 * the view visible.
 */
package com.android.launcher3

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.ProjektLauncher
import projekt.launcher.R

suspend fun ProjektLauncher.setupIconPackView() {
    iconPackView.addOnLayoutChangeListener(IconPackLayoutChangeListener(this))

    iconPackAdapter = withContext(Dispatchers.Default) {
        IconPackAdapter(
            this@setupIconPackView,
            MultiTypeDelegate(
                this@setupIconPackView
            )
        )
    }

    // withContext returns to the caller's dispatcher, so these view calls run wherever the
    // caller's coroutine runs.
    val recyclerView = iconPackView.findViewById<RecyclerView>(R.id.recycler_view)!!
    recyclerView.layoutManager = LinearLayoutManager(
        this, LinearLayoutManager.HORIZONTAL, false
    )
    recyclerView.adapter = iconPackAdapter

    iconPackView.visibility = View.VISIBLE
}
