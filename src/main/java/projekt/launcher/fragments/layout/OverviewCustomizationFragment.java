/*
 * Builds, without a layout file, a scrolling column of switches, one for each overview key, each
 * showing its stored boolean and writing it back on every toggle. KEYS and TITLES are parallel
 * arrays read by the same index. applyInsets pads `root`, which is only assigned in onCreateView,
 * so it must not run before the view exists.
 */
package projekt.launcher.fragments.layout;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.Insets;
import androidx.fragment.app.Fragment;

import com.android.launcher3.InsetsDispatcher;
import com.android.launcher3.MultiTypeDelegate;

import projekt.launcher.App;
import projekt.launcher.R;

public final class OverviewCustomizationFragment extends Fragment {
    /**
     * KEYS[i] pairs with TITLES[i]; the loop is bounded by KEYS, so TITLES must be at least as
     * long.
     */
    private static final String[] KEYS = {"pref_overview_wallpapers", "pref_overview_widgets",
            "pref_overview_settings"};
    private static final int[] TITLES = {R.string.overview_wallpapers, R.string.overview_widgets,
            R.string.overview_settings};

    private ScrollView root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedPreferences prefs = App.getPrefs().prefs;
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < KEYS.length; i++) {
            String key = KEYS[i];
            SwitchCompat row = new SwitchCompat(requireContext());
            row.setText(TITLES[i]);
            // Raw pixels, not scaled by density.
            row.setPadding(48, 32, 48, 32);
            // A missing key reads as enabled, so every overview item is shown until it is switched
            // off.
            row.setChecked(prefs.getBoolean(key, true));
            row.setOnCheckedChangeListener((button, checked) -> prefs.edit().putBoolean(key, checked).apply());
            list.addView(row);
        }
        root = new ScrollView(requireContext());
        // With clipping off, the content scrolls through the bottom inset padding instead of being
        // cut at it.
        root.setClipToPadding(false);
        root.addView(list);
        InsetsDispatcher.attach(root, new MultiTypeDelegate(this));
        return root;
    }

    public void applyInsets(Insets insets) {
        root.setPadding(insets.left, 0, insets.right, insets.bottom);
    }
}
