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

/**
 * Which buttons the desktop overview (long press on the desktop) offers: one switch per button,
 * stored under its key; every button is shown until switched off.
 */
public final class OverviewCustomizationFragment extends Fragment {
    public static final String[] KEYS = {"pref_overview_wallpapers", "pref_overview_widgets",
            "pref_overview_settings"};
    private static final int[] TITLES = {R.string.g1_overview_wallpapers, R.string.g1_overview_widgets,
            R.string.g1_overview_settings};

    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedPreferences prefs = App.getPrefs().prefs;
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < KEYS.length; i++) {
            String key = KEYS[i];
            SwitchCompat row = new SwitchCompat(requireContext());
            row.setText(TITLES[i]);
            row.setPadding(48, 32, 48, 32);
            row.setChecked(prefs.getBoolean(key, true));
            row.setOnCheckedChangeListener((button, checked) -> prefs.edit().putBoolean(key, checked).apply());
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(requireContext());
        scroll.setClipToPadding(false);
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        root = view;
        InsetsDispatcher.attach(view, new MultiTypeDelegate(this));
    }

    /** The page is padded by the system bars at its sides and bottom. */
    public void applyInsets(Insets insets) {
        root.setPadding(insets.left, 0, insets.right, insets.bottom);
    }
}
