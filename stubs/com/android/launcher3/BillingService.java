// Stand-in for the Play Store's in-app billing service (the service the billing client binds to).
// It answers "unpaid": it offers no products, reports no purchases and ends every buy flow with
// BILLING_UNAVAILABLE. Only a test's own call to setPurchase() makes it report a purchase.
package com.android.launcher3;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class BillingService {
    private static final ArrayList<String> purchaseData = new ArrayList<>();
    private static final ArrayList<String> purchaseSignatures = new ArrayList<>();

    /** Binds the service; the stand-in is always there. */
    public static BillingService bind(Context context) {
        return new BillingService();
    }

    /** For tests only: the store reports this purchase from now on. */
    public static synchronized void setPurchase(String json, String signature) {
        purchaseData.add(json);
        purchaseSignatures.add(signature);
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return "inapp".equals(type) || "subs".equals(type) ? 0 : StoreResults.CODE_BILLING_UNAVAILABLE;
    }

    /** The catalogue is empty: no requested product has details. */
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        Bundle answer = answer(StoreResults.CODE_OK);
        answer.putStringArrayList("DETAILS_LIST", new ArrayList<>());
        return answer;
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
