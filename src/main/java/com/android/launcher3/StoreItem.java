package com.android.launcher3;

import org.json.JSONException;
import org.json.JSONObject;

/** A product the store offers (its SKU details), as the store's JSON describes it. */
public final class StoreItem {
    public final String originalJson;
    public final JSONObject json;

    public StoreItem(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
        if (sku().isEmpty()) {
            throw new IllegalArgumentException("SKU cannot be empty.");
        }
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

    public final String price() {
        return json.optString("price");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
