/*
 * Parses a product-details JSON string once and exposes its id, type and package, keeping the raw
 * string as given. Missing keys read as empty strings through optString, while malformed JSON
 * fails in the constructor.
 */
package com.android.launcher3;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoreItem {
    public final String originalJson;
    public final JSONObject json;

    public StoreItem(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public final String sku() {
        return json.optString("productId");
    }

    public final String type() {
        return json.optString("type");
    }

    public final String packageName() {
        return json.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
