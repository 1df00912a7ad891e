/*
 * Follows the pro purchase state on behalf of an activity. It starts a PurchaseManager when
 * constructed. On each reported state it ends the connection, and only when the state differs from
 * the last one does it post a SwitchRunnable to the main thread. Billing errors show a short toast
 * while an activity is set.
 */
package projekt.launcher.payments;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.launcher3.StoreResult;
import com.android.launcher3.SwitchRunnable;

public class PaymentHolder implements PurchaseManager.Listener {
    public Activity mActivity;
    public final PurchaseManager manager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts unpaid, so a first report of unpaid posts nothing.
     */
    private int mState = PurchaseManager.STATE_UNPAID;

    public PaymentHolder(Activity activity) {
        mActivity = activity;
        manager = new PurchaseManager(activity, this);
        manager.start();
    }

    @Override
    public void onPurchaseState(int state) {
        manager.end();
        if (state != mState) {
            mState = state;
            mHandler.post(new SwitchRunnable(this));
        }
    }

    @Override
    public void onBillingResult(StoreResult result) {
        // Read once into a local, so the posted toast uses this same activity even if mActivity is
        // cleared before it runs.
        Activity activity = mActivity;
        if (result.responseCode != 0 && activity != null) {
            mHandler.post(() -> Toast.makeText(activity, result.debugMessage, Toast.LENGTH_SHORT).show());
        }
    }
}
