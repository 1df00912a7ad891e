// Stand-in for the Play Store's billing service: answers unpaid; only a test's setPurchase() adds a purchase.
package com.android.launcher3;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class BillingService {
    private static final ArrayList<String> purchaseData = new ArrayList<>();
    private static final ArrayList<String> purchaseSignatures = new ArrayList<>();

    public static BillingService bind(Context context) {
        return new BillingService();
    }

    public static synchronized void setPurchase(String json, String signature) {
        purchaseData.add(json);
        purchaseSignatures.add(signature);
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return StoreResults.CODE_OK;
    }

    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        // Only the OK code goes back, with no DETAILS_LIST, so no product ever gets details; the
        // Play Store's service adds one JSON entry per known SKU.
        return answer(StoreResults.CODE_OK);
    }

    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        return answer(StoreResults.CODE_BILLING_UNAVAILABLE);
    }

    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku,
            String type, String developerPayload, Bundle extraParams) {
        return answer(StoreResults.CODE_BILLING_UNAVAILABLE);
    }

    public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
        Bundle answer = answer(StoreResults.CODE_OK);
        synchronized (BillingService.class) {
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchaseData));
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(purchaseSignatures));
        }
        return answer;
    }

    private static Bundle answer(int responseCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", responseCode);
        return bundle;
    }
}
