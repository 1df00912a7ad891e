/*
 * Robolectric tests for the pro page and the purchase state it reads. A SettingsActivity is built
 * for each test, and open clicks a row on the current settings page, idles so navigation finishes
 * and returns the new primary navigation fragment. The tests drive the page,
 * LauncherPreferenceListener and PaymentHolder directly and check the texts, toasts and activity
 * recreation that follow.
 */
package projekt.launcher.payments;

import static org.junit.Assert.*;
import static projekt.launcher.activities.backupreset.BackupTest.await;

import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceFragmentCompat;
import com.android.launcher3.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import projekt.launcher.*;
import projekt.launcher.activities.SettingsActivity;

/** $1: the pro page and the purchase state behind the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    /**
     * Built and set up per test instance, so every test starts on a fresh settings screen.
     */
    private final ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();

    private Object open(String row) {
        var host = ((NavHostFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.nav_host)).getChildFragmentManager();
        ((PreferenceFragmentCompat) host.getPrimaryNavigationFragment()).findPreference(row).performClick();
        ShadowLooper.idleMainLooper();
        return host.getPrimaryNavigationFragment();
    }

    @Test
    public void pageBuyAndBillingResult() throws Exception {
        // A stored state of 1 and a recorded purchase are given first, yet the page must settle on
        // not pro once its check finishes.
        App.getPrefs().prefs.edit().putInt("pro_purchase_state", 1).commit();
        BillingService.setPurchase("{\"productId\":\"pro\"}", "c2ln");
        var page = (PaymentsFragment) open("paymentsFragment");
        await(() -> !PaymentsFragment.isPro());
        var view = (ViewGroup) page.getView();
        assertEquals("Pro locked", ((TextView) view.getChildAt(0)).getText().toString());
        // The second child is the buy control; pressing it must report that the store is
        // unavailable.
        view.getChildAt(1).performClick();
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Store unavailable", ShadowToast.getTextOfLatestToast());

        var listener = new LauncherPreferenceListener(page);
        listener.handleBillingResult(new PurchaseResult(3));
        // Result code 3 is handled quietly, code 0 ends in a NullPointerException, and neither
        // grants pro.
        assertThrows(NullPointerException.class, () -> listener.handleBillingResult(new PurchaseResult(0)));
        assertFalse(PaymentsFragment.isPro());
    }

    @Test
    public void proDialogRefreshAndHolder() throws Exception {
        // Presses the neutral button of the first dialog the hidden dashboards row shows on the
        // interface page.
        var activity = c.get();
        ((PreferenceFragmentCompat) open("interfaceFragment")).findPreference("pref_hidden_dashboards").performClick();
        ((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        var holder = new PaymentHolder(activity);
        await(() -> false);
        assertSame(activity, c.get());
        assertFalse(holder.manager.storeClient.isReady()); // ended once answered
        // A paid state must replace the settings activity with a new one.
        holder.onPurchaseState(PurchaseManager.STATE_PAID);
        ShadowLooper.idleMainLooper();
        assertNotSame(activity, c.get());
    }
}
