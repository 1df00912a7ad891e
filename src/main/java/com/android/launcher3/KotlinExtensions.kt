package com.android.launcher3

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

/**
 * Suspends and resumes the caller with [exception] from [DispatcherHolder.dispatcher]
 * instead of throwing it directly.
 */
suspend fun suspendAndThrow(exception: Exception) {
    // Returning COROUTINE_SUSPENDED always suspends the caller; the exception surfaces only when
    // the dispatched task runs.
    suspendCoroutineUninterceptedOrReturn<Unit> {
        DispatcherHolder.dispatcher.dispatch(it.context) {
            // Resumes through the caller's own interceptor.
            it.intercepted().resumeWithException(exception)
        }
        COROUTINE_SUSPENDED
    }
}
