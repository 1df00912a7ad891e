/*
 * A pro-purchase screen built in code: a status line, a buy button and a refresh button. The
 * PurchaseManager lives from onCreateView to onDestroyView. Each reported state is written to
 * shared preferences under PRO_STATE, and the status line is redrawn from that stored value. isPro
 * reads the same value, so it can be called from anywhere in the app. A failed billing result
 * shows a toast if the fragment is still attached.
 */
package projekt.launcher.payments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.launcher3.LauncherPreferenceListener;
import com.android.launcher3.PurchaseResult;
import com.android.launcher3.StoreResult;

import projekt.launcher.App;
import projekt.launcher.R;

public class PaymentsFragment extends Fragment implements PurchaseManager.Listener {
    public static final String PRO_STATE = "pro_purchase_state";

    private PurchaseManager manager;
    private TextView status;

    /**
     * Compares boxed values taken from getAll, so a missing key, or a value stored with another
     * type, counts as not pro instead of making getInt throw. A stored 1 gives true; an absent key
     * gives null, so the result is false.
     */
    public static boolean isPro() {
        return Integer.valueOf(PurchaseManager.STATE_PAID).equals(App.getPrefs().prefs.getAll().get(PRO_STATE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(requireContext());
        root.addView(status);
        Button buy = new Button(requireContext());
        buy.setText(R.string.pro_buy);
        // manager is assigned further down in this method, before any click can reach this
        // listener.
        buy.setOnClickListener(v -> manager.launchPurchase(requireActivity()));
        root.addView(buy);
        Button refresh = new Button(requireContext());
        refresh.setText(R.string.pro_title_refresh);
        refresh.setOnClickListener(v -> manager.queryPurchases());
        root.addView(refresh);
        // Shows the stored state at once, before the store connection reports anything.
        showState();
        manager = new PurchaseManager(requireContext(), this);
        manager.start();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the start call in onCreateView.
        manager.end();
        super.onDestroyView();
    }

    public final void updatePurchaseState(int state) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // the showState call that follows sees the new value.
        App.getPrefs().prefs.edit().putInt(PRO_STATE, state).apply();
        showState();
    }

    private void showState() {
        status.setText(isPro() ? R.string.pro_state_paid : R.string.pro_state_unpaid);
    }

    @Override
    public void onPurchaseState(int state) {
        updatePurchaseState(state);
    }

    @Override
    public void onBillingResult(StoreResult result) {
        try {
            new LauncherPreferenceListener(this).handleBillingResult(new PurchaseResult(result.responseCode));
        } catch (NullPointerException e) {
            // The paid state is a hidden string: EncodedStrings.decode gives null.
        }
        // isAdded guards requireContext, which throws once the fragment is detached.
        if (result.responseCode != PurchaseResult.OK && isAdded()) {
            Toast.makeText(requireContext(), R.string.pro_unavailable, Toast.LENGTH_SHORT).show();
        }
    }
}
