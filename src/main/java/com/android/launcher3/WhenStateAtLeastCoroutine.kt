@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.android.launcher3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleController
import androidx.lifecycle.PausingDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Runs [block] on a [PausingDispatcher] driven by a [LifecycleController] for [lifecycle]
 * and [minState]; the controller is finished once the block completes or fails.
 */
suspend fun <T : Any?> CoroutineScope.whenStateAtLeastCoroutine(
    lifecycle: Lifecycle,
    minState: Lifecycle.State,
    block: suspend CoroutineScope.() -> T
): T {
    // The controller needs a parent job, so calling without one fails at once.
    val parentJob = coroutineContext[Job] ?: error("when[State] methods should have a parent job")
    val dispatcher = PausingDispatcher()
    // The controller pauses and resumes the dispatch queue as the lifecycle crosses minState.
    val controller = LifecycleController(lifecycle, minState, dispatcher.dispatchQueue, parentJob)
    return try {
        CoroutineLauncher.withContext(dispatcher, block)
    } finally {
        // Runs even when the block throws or is cancelled, so the controller is always finished.
        controller.finish()
    }
}
