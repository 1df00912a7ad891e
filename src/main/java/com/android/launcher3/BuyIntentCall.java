/*
 * Wraps a store buy-intent request as a Callable, so it can run when invoked.
 */
package com.android.launcher3;

import java.util.concurrent.Callable;

public final class BuyIntentCall implements Callable<Object> {
    private final StoreClient client;
    private final StoreItem item;
    private final String itemType;

    public BuyIntentCall(StoreClient client, StoreItem item, String itemType) {
        this.client = client;
        this.item = item;
        this.itemType = itemType;
    }

    @Override
    public Object call() {
        // Passes the fixed value 3, this app's package, the item's SKU, the item type and a null
        // last argument, and returns whatever the service yields.
        return client.service.getBuyIntent(3, client.context.getPackageName(), item.sku(), itemType, null);
    }
}
