/*
 * Client for an in-app billing service. startConnection binds on a single background thread,
 * probes which API versions the service supports, then publishes the service and posts the ready
 * callback to the main thread. Queries run on that same thread, parse the returned bundle into
 * items or purchases and report back on the main thread; a client that is not ready answers at
 * once with DISCONNECTED. Because all work shares one thread, tasks run in the order they were
 * submitted.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class StoreClient {
    private static final String TAG = "BillingClient";

    public final Context context;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final String libraryVersion = "4.0.0";
    public final boolean pendingPurchasesEnabled = true;
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean multiItemSupported;
    public boolean api9Supported;
    public boolean api15Supported;
    public boolean offerIdTokenSupported;
    /**
     * Volatile because the worker thread writes it and callers read it; null means not connected.
     */
    public volatile BillingService service;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final SuccessListener<StoreResult> resultListener;

    public StoreClient(Context context, SuccessListener<StoreResult> resultListener) {
        this.context = context.getApplicationContext();
        this.resultListener = resultListener;
    }

    public final void startConnection(Runnable onReady) {
        executor.execute(() -> {
            BillingService bound = BillingService.bind(context);
            String pkg = context.getPackageName();
            // Each probe counts as supported only when the service returns 0 for that version and
            // item type.
            subscriptionsSupported = bound.isBillingSupported(5, pkg, "subs") == 0;
            extraParamsSupported = bound.isBillingSupported(6, pkg, "inapp") == 0;
            api9Supported = bound.isBillingSupported(9, pkg, "inapp") == 0;
            multiItemSupported = bound.isBillingSupported(12, pkg, "inapp") == 0;
            offerIdTokenSupported = bound.isBillingSupported(14, pkg, "inapp") == 0;
            api15Supported = bound.isBillingSupported(15, pkg, "inapp") == 0;
            // Assigned after every flag is set, so by volatile ordering a thread that sees a
            // non-null service also sees the final flags.
            service = bound;
            uiHandler.post(onReady);
        });
    }

    public final void endConnection() {
        service = null;
        // After shutdown the executor rejects new work, so a later startConnection or executeAsync
        // throws RejectedExecutionException, while queries return DISCONNECTED first because
        // isReady is false.
        executor.shutdown();
    }

    public final boolean isReady() {
        return service != null;
    }

    public final Future<?> executeAsync(Callable<?> callable, long timeoutMs, Runnable onTimeout,
            Handler handler) {
        Future<?> future = executor.submit(callable);
        // The watchdog fires at 95% of the timeout, so 1000 ms becomes 950 ms, and it cancels with
        // interrupt only if the task has not finished; time spent queued behind other work counts
        // too.
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                StoreLog.warn(TAG, "Async task timed out, cancelled");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMs * 0.95));
        return future;
    }

    public final void deliverResult(StoreResult result) {
        // Results are always delivered on the main thread.
        uiHandler.post(() -> resultListener.onSuccess(result));
    }

    public final void queryPurchases(String itemType, ResultListener<StoreResult, List<?>> listener) {
        query(listener, "INAPP_PURCHASE_DATA_LIST",
                () -> service.getPurchases(3, context.getPackageName(), itemType, null));
    }

    public final void querySkuDetails(String itemType, ArrayList<String> skus,
            ResultListener<StoreResult, List<?>> listener) {
        Bundle request = new Bundle();
        request.putStringArrayList("ITEM_ID_LIST", skus);
        query(listener, "DETAILS_LIST",
                () -> service.getSkuDetails(3, context.getPackageName(), itemType, request));
    }

    private void query(ResultListener<StoreResult, List<?>> listener, String listKey, Callable<Bundle> call) {
        // This answer is given synchronously on the caller's thread, unlike the posted results
        // below.
        if (!isReady()) {
            listener.onResult(StoreResults.DISCONNECTED, new ArrayList<>());
            return;
        }
        executor.execute(() -> {
            StoreResult result;
            List<Object> items = new ArrayList<>();
            try {
                Bundle answer = call.call();
                result = new StoreResult(StoreLog.responseCode(answer, TAG), StoreLog.debugMessage(answer, TAG));
                // Items are read only when the response code is 0; any other code returns an empty
                // list with that code.
                List<String> list = result.responseCode == 0 ? answer.getStringArrayList(listKey) : null;
                for (int i = 0; list != null && i < list.size(); i++) {
                    // Purchases pair the i-th JSON with the i-th signature, so the signature list
                    // must be at least as long; a missing list or bad JSON throws and lands in the
                    // catch.
                    items.add(listKey.equals("DETAILS_LIST") ? new StoreItem(list.get(i))
                            : new StorePurchase(list.get(i), answer.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").get(i)));
                }
            } catch (Exception e) {
                StoreLog.warn(TAG, "Query failed: " + e);
                result = StoreResults.DISCONNECTED;
                // Items already parsed are dropped, so a failure is never reported with a partial
                // list.
                items.clear();
            }
            // Copied to an effectively final local so the lambda can capture it.
            StoreResult done = result;
            uiHandler.post(() -> listener.onResult(done, items));
        });
    }
}
