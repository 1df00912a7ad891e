/*
 * Wraps a StoreClient for a single in-app item and reduces what it reports to two states, unpaid
 * and paid, which it passes to the Listener. start connects and queries purchases once the
 * connection is up. queryPurchases hands the results to a PurchaseHandler and reports unpaid if
 * that handling throws NumberFormatException. launchPurchase looks up the item's details first and
 * starts the purchase flow only when the store returns some. Billing results go to the listener's
 * onBillingResult.
 */
package projekt.launcher.payments;

import android.app.Activity;
import android.content.Context;

import com.android.launcher3.EncodedStrings;
import com.android.launcher3.MultiTargetListener;
import com.android.launcher3.PurchaseHandler;
import com.android.launcher3.StoreClient;
import com.android.launcher3.StoreResult;
import com.android.launcher3.StoreResults;

import java.util.ArrayList;

public final class PurchaseManager {
    /**
     * These are the values reported to listeners, and PaymentsFragment stores them as ints.
     */
    public static final int STATE_UNPAID = 0;
    public static final int STATE_PAID = 1;
    /** Key of the pro item's product id among the hidden strings. */
    private static final long PRODUCT_ID = -4609188787974L;

    public interface Listener {
        void onPurchaseState(int state);

        void onBillingResult(StoreResult result);
    }

    public final StoreClient storeClient;
    private final Listener listener;

    public PurchaseManager(Context context, Listener listener) {
        this.listener = listener;
        // The store's billing results go straight to the listener.
        this.storeClient = new StoreClient(context, listener::onBillingResult);
    }

    public final void start() {
        // The query runs as the connection callback, so purchases are never queried before the
        // store is connected.
        storeClient.startConnection(this::queryPurchases);
    }

    public final void end() {
        storeClient.endConnection();
    }

    public final void queryPurchases() {
        storeClient.queryPurchases("inapp", (result, purchases) -> {
            try {
                new MultiTargetListener(this, new PurchaseHandler(this)).onPurchasesQueried(result, purchases);
            } catch (NumberFormatException e) {
                // The state it reports is a hidden string, not part of this source.
                updateState(STATE_UNPAID);
            }
        });
    }

    public final void launchPurchase(Activity activity) {
        ArrayList<String> skus = new ArrayList<>();
        // The product id is decoded from its key on every launch.
        skus.add(EncodedStrings.decode(PRODUCT_ID));
        storeClient.querySkuDetails("inapp", skus, (result, details) -> {
            // Handles two failure cases. A store error is passed on unchanged, and a success with
            // no details becomes ITEM_UNAVAILABLE. Either way the listener gets a non-OK result
            // whenever no purchase starts.
            if (result.responseCode != 0 || details.isEmpty()) {
                listener.onBillingResult(result.responseCode != 0 ? result : StoreResults.ITEM_UNAVAILABLE);
            } else {
                new MultiTargetListener(this, activity).onPurchase(result, details);
            }
        });
    }

    public final void updateState(int state) {
        listener.onPurchaseState(state);
    }

    /**
     * An item that is already owned triggers a new query of purchases, which then reports the
     * state through the usual path.
     */
    public final void onItemAlreadyOwned(Object purchase) {
        queryPurchases();
    }
}
