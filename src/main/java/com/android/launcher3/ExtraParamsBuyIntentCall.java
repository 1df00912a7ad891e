/*
 * Wraps one getBuyIntentExtraParams request on the store service as a Callable, so the request
 * runs only when the caller invokes call.
 */
package com.android.launcher3;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class ExtraParamsBuyIntentCall implements Callable<Object> {
    private final StoreClient client;
    private final int apiVersion;
    private final StoreItem item;
    private final String itemType;
    private final Bundle extras;

    public ExtraParamsBuyIntentCall(StoreClient client, int apiVersion, StoreItem item,
            String itemType, PurchaseFlowConfig params, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.item = item;
        this.itemType = itemType;
        this.extras = extras;
    }

    @Override
    public Object call() {
        // The package name is read from the client's context at call time, and the item is
        // identified by its sku.
        return client.service.getBuyIntentExtraParams(apiVersion, client.context.getPackageName(),
                item.sku(), itemType, null, extras);
    }
}
