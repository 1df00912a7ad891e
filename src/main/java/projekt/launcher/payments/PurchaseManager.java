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

/**
 * The pro state of the app. Connects the billing client, reads the owned purchases (each goes
 * through the purchase check) and starts the purchase flow of the pro item. The state and the
 * billing results go to the listener of the page that shows them, on the main thread.
 */
public final class PurchaseManager {
    /** No pro purchase was found, or none passed the check. */
    public static final int STATE_UNPAID = 0;
    /** A pro purchase passed the check. */
    public static final int STATE_PAID = 1;
    /** Key of the pro item's product id among the hidden strings. */
    public static final long PRODUCT_ID = -4609188787974L;

    public interface Listener {
        void onPurchaseState(int state);

        void onBillingResult(StoreResult result);
    }

    public final Object storeClient;
    private final Listener listener;
    private int state = STATE_UNPAID;

    public PurchaseManager(Context context, Listener listener) {
        this.listener = listener;
        this.storeClient = new StoreClient(context, listener::onBillingResult);
    }

    /** Connects the billing client, then reads the owned purchases. */
    public final void start() {
        client().startConnection(this::queryPurchases);
    }

    public final void end() {
        client().endConnection();
    }

    /** Reads the owned items; only a matching purchase that passes the check makes it paid. */
    public final void queryPurchases() {
        PurchaseHandler handler = new PurchaseHandler(this);
        client().queryPurchases("inapp", (result, purchases) -> {
            try {
                new MultiTargetListener(this, handler).onPurchasesQueried(result, purchases);
            } catch (NumberFormatException e) {
                // The state it reports is a hidden string that is not part of this source.
                updateState(STATE_UNPAID);
            }
        });
    }

    /** Starts buying the pro item from activity: its details first, then the store's buy flow. */
    public final void launchPurchase(Activity activity) {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(EncodedStrings.decode(PRODUCT_ID));
        client().querySkuDetails("inapp", skus, (result, details) -> {
            if (result.responseCode != 0 || details.isEmpty()) {
                listener.onBillingResult(result.responseCode != 0 ? result : StoreResults.ITEM_UNAVAILABLE);
                return;
            }
            new MultiTargetListener(this, activity).onPurchase(result, details);
        });
    }

    public final void updateState(int state) {
        this.state = state;
        listener.onPurchaseState(state);
    }

    public final int getState() {
        return state;
    }

    /** The store says the item is owned already: read the purchases again to catch up. */
    public final void onItemAlreadyOwned(Object purchase) {
        queryPurchases();
    }

    private StoreClient client() {
        return (StoreClient) storeClient;
    }
}
