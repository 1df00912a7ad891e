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

/**
 * The app's billing client: binds the store's billing service, learns which features it supports,
 * runs the service calls off the main thread and hands their results to the main thread.
 */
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
    /** The bound service, null until connected. */
    public volatile BillingService service;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final SuccessListener<StoreResult> resultListener;

    /** resultListener hears, on the main thread, the results of purchase flows. */
    public StoreClient(Context context, SuccessListener<StoreResult> resultListener) {
        this.context = context.getApplicationContext();
        this.resultListener = resultListener;
    }

    /** Binds the service and reads its feature levels; onReady runs on the main thread after. */
    public final void startConnection(Runnable onReady) {
        executor.execute(() -> {
            BillingService bound = BillingService.bind(context);
            String pkg = context.getPackageName();
            subscriptionsSupported = bound.isBillingSupported(5, pkg, "subs") == 0;
            extraParamsSupported = bound.isBillingSupported(6, pkg, "inapp") == 0;
            api9Supported = bound.isBillingSupported(9, pkg, "inapp") == 0;
            multiItemSupported = bound.isBillingSupported(12, pkg, "inapp") == 0;
            offerIdTokenSupported = bound.isBillingSupported(14, pkg, "inapp") == 0;
            api15Supported = bound.isBillingSupported(15, pkg, "inapp") == 0;
            service = bound;
            uiHandler.post(onReady);
        });
    }

    public final void endConnection() {
        service = null;
        executor.shutdown();
    }

    public final boolean isReady() {
        return service != null;
    }

    /** Runs callable off the main thread; past 95% of timeoutMs it is cancelled and onTimeout runs. */
    public final Future<?> executeAsync(Callable<?> callable, long timeoutMs, Runnable onTimeout,
            Handler handler) {
        Future<?> future = executor.submit(callable);
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                StoreLog.warn(TAG, "Async task is taking too long, cancel it!");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMs * 0.95));
        return future;
    }

    public final void deliverResult(StoreResult result) {
        uiHandler.post(() -> resultListener.onSuccess(result));
    }

    /** Asks for the owned purchases of one item type; listener gets them on the main thread. */
    public final void queryPurchases(String itemType, ResultListener<StoreResult, List<?>> listener) {
        query(listener, () -> {
            Bundle answer = service.getPurchases(3, context.getPackageName(), itemType, null);
            List<Object> purchases = new ArrayList<>();
            int code = StoreLog.responseCode(answer, TAG);
            if (code == 0) {
                List<String> data = answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                List<String> signatures = answer.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                for (int i = 0; data != null && i < data.size(); i++) {
                    purchases.add(new StorePurchase(data.get(i), signatures.get(i)));
                }
            }
            return new Object[] {new StoreResult(code, StoreLog.debugMessage(answer, TAG)), purchases};
        });
    }

    /** Asks for the details of the given products; listener gets them on the main thread. */
    public final void querySkuDetails(String itemType, ArrayList<String> skus,
            ResultListener<StoreResult, List<?>> listener) {
        query(listener, () -> {
            Bundle request = new Bundle();
            request.putStringArrayList("ITEM_ID_LIST", skus);
            Bundle answer = service.getSkuDetails(3, context.getPackageName(), itemType, request);
            List<Object> details = new ArrayList<>();
            int code = StoreLog.responseCode(answer, TAG);
            List<String> list = code == 0 ? answer.getStringArrayList("DETAILS_LIST") : null;
            for (int i = 0; list != null && i < list.size(); i++) {
                details.add(new StoreItem(list.get(i)));
            }
            return new Object[] {new StoreResult(code, StoreLog.debugMessage(answer, TAG)), details};
        });
    }

    private void query(ResultListener<StoreResult, List<?>> listener, Callable<Object[]> call) {
        if (!isReady()) {
            listener.onResult(StoreResults.DISCONNECTED, new ArrayList<>());
            return;
        }
        executor.execute(() -> {
            Object[] answer;
            try {
                answer = call.call();
            } catch (Exception e) {
                StoreLog.warn(TAG, "Exception while querying the store: " + e);
                answer = new Object[] {StoreResults.DISCONNECTED, new ArrayList<>()};
            }
            Object[] result = answer;
            uiHandler.post(() -> listener.onResult((StoreResult) result[0], (List<?>) result[1]));
        });
    }
}
