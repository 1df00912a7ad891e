package projekt.launcher.fragments.theming;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.DrawerBackgroundListener;
import com.android.launcher3.GlowGradientListener;
import com.android.launcher3.LauncherPreferenceListener;
import com.android.launcher3.PreferenceToggleListener;

import kotlin.Lazy;
import kotlin.LazyKt;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;
import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.SeekBarPreference;

/**
 * Fragment for color-related theming options
 */
public final class ColorFragment extends PreferenceBaseFragment {
    public final static int UNSET = 0;

    public ColorFragment() {
        super();
    }

    /**
     * The getter casts whatever the holder returns. The lambda finds its key in the inflated
     * hierarchy, so it needs onCreatePreferences to have inflated the XML first.
     */
    private final Lazy workspaceQsbColor =
            LazyKt.lazy(() -> {
                Preference preference = findPreference("pref_workspace_qsb_color");
                assert preference != null;
                return (ColorPickerPreference) preference;
            });

    public final ColorPickerPreference getWorkspaceQsbColor() {
        return (ColorPickerPreference) workspaceQsbColor.getValue();
    }

    private final Lazy giconQsbColor =
            LazyKt.lazy(() -> {
                Preference preference = findPreference("pref_gicon_qsb_color");
                assert preference != null;
                return (ColorPickerPreference) preference;
            });

    public final ColorPickerPreference getGiconQsbColor() {
        return (ColorPickerPreference) giconQsbColor.getValue();
    }

    private final Lazy drawerQsbColor =
            LazyKt.lazy(() -> {
                Preference preference = findPreference("pref_drawer_qsb_color");
                assert preference != null;
                return (ColorPickerPreference) preference;
            });

    public final ColorPickerPreference getDrawerQsbColor() {
        return (ColorPickerPreference) drawerQsbColor.getValue();
    }

    private final Lazy giconQsbDrawerColor =
            LazyKt.lazy(() -> {
                Preference preference = findPreference("pref_gicon_qsb_drawer_color");
                assert preference != null;
                return (ColorPickerPreference) preference;
            });

    public final ColorPickerPreference getGiconQsbDrawerColor() {
        return (ColorPickerPreference) giconQsbDrawerColor.getValue();
    }

    private final Lazy customDrawerBackgroundColor =
            LazyKt.lazy(() -> {
                Preference preference = findPreference("pref_custom_drawer_background_color");
                assert preference != null;
                return (ColorPickerPreference) preference;
            });

    public final ColorPickerPreference getCustomDrawerBackgroundColor() {
        return (ColorPickerPreference) customDrawerBackgroundColor.getValue();
    }

    private final Lazy topGlowColor =
            LazyKt.lazy(() -> {
                Preference preference = findPreference("pref_enable_custom_gradient_top_glow_color");
                assert preference != null;
                return (ColorPickerPreference) preference;
            });

    public final ColorPickerPreference getTopGlowColor() {
        return (ColorPickerPreference) topGlowColor.getValue();
    }

    private final Lazy bottomGlowColor =
            LazyKt.lazy(() -> {
                Preference preference = findPreference("pref_enable_custom_gradient_bottom_glow_color");
                assert preference != null;
                return (ColorPickerPreference) preference;
            });

    public final ColorPickerPreference getBottomGlowColor() {
        return (ColorPickerPreference) bottomGlowColor.getValue();
    }

    private final Lazy dockBackgroundColor =
            LazyKt.lazy(() -> {
                Preference preference = findPreference("pref_dock_background_color");
                assert preference != null;
                return (ColorPickerPreference) preference;
            });

    public final ColorPickerPreference getDockBackgroundColor() {
        return (ColorPickerPreference) dockBackgroundColor.getValue();
    }

    private final Lazy dockIndicatorColor =
            LazyKt.lazy(() -> {
                Preference preference = findPreference("pref_dock_indicator_color");
                assert preference != null;
                return (ColorPickerPreference) preference;
            });

    public final ColorPickerPreference getDockIndicatorColor() {
        return (ColorPickerPreference) dockIndicatorColor.getValue();
    }

    private final Lazy folderBackgroundColor =
            LazyKt.lazy(() -> {
                Preference preference = findPreference("pref_folder_background_color");
                assert preference != null;
                return (ColorPickerPreference) preference;
            });

    public final ColorPickerPreference getFolderBackgroundColor() {
        return (ColorPickerPreference) folderBackgroundColor.getValue();
    }

    private final Lazy drawerScrollIndicatorColor =
            LazyKt.lazy(() -> {
                Preference preference = findPreference("pref_drawer_scroll_indicator");
                assert preference != null;
                return (ColorPickerPreference) preference;
            });

    public final ColorPickerPreference getDrawerScrollIndicatorColor() {
        return (ColorPickerPreference) drawerScrollIndicatorColor.getValue();
    }

    private final Lazy smartspaceColor =
            LazyKt.lazy(() -> {
                Preference preference = findPreference("pref_smartspace_color");
                assert preference != null;
                return (ColorPickerPreference) preference;
            });

    public final ColorPickerPreference getSmartspaceColor() {
        return (ColorPickerPreference) smartspaceColor.getValue();
    }

    private final Lazy notificationBadgeColor =
            LazyKt.lazy(() -> {
                Preference preference = findPreference("pref_notification_badge_color");
                assert preference != null;
                return (ColorPickerPreference) preference;
            });

    public final ColorPickerPreference getNotificationBadgeColor() {
        return (ColorPickerPreference) notificationBadgeColor.getValue();
    }

    /**
     * Inflates the XML, then gives each switch its listener and shows or hides the pickers it
     * controls to match the saved state. The listeners handle later changes; this pass handles the
     * state the screen opens with.
     */
    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState,
                                    @Nullable String rootKey) {
        // This must run first: every findPreference call below, and each picker getter, looks keys
        // up in the hierarchy this inflates.
        addPreferencesFromResource(R.xml.color_preferences);

        // Get category and preference references
        PreferenceCategory drawerbg = (PreferenceCategory)
                findPreference("drawer_settings_header_background_scrim_tweaks");
        // Java assertions are normally off at runtime, so a key missing from the XML shows up as a
        // NullPointerException where the preference is first used, not at these asserts.
        assert drawerbg != null;
        PreferenceCategory qsbcategory = (PreferenceCategory)
                findPreference("drawer_settings_header_google_search_widget_background");
        assert qsbcategory != null;
        PreferenceCategory dockcategory = (PreferenceCategory)
                findPreference("drawer_settings_dock_tweaks");
        assert dockcategory != null;
        PreferenceCategory foldercategory = (PreferenceCategory)
                findPreference("drawer_settings_folder_tweaks");
        assert foldercategory != null;
        PreferenceCategory ssw = (PreferenceCategory)
                findPreference("drawer_settings_header_google_smartspace_widget_background");
        assert ssw != null;
        PreferenceCategory bc = (PreferenceCategory)
                findPreference("notification_badge_color_tweaks");
        assert bc != null;
        SwitchPreference lmon = (SwitchPreference)
                findPreference("pref_launcher_monet");
        assert lmon != null;
        ColorPickerPreference lac = (ColorPickerPreference)
                findPreference("pref_launcher_accent_color");
        assert lac != null;

        // The accent picker gets the inverse of the monet switch's checked state. The same
        // listener class takes the picker here and the fragment for the theme list further down.
        lmon.setEnabled(false);
        lmon.setOnPreferenceChangeListener(new LauncherPreferenceListener(lac));
        lac.setEnabled(!lmon.isChecked());

        final SeekBarPreference gopb = (SeekBarPreference)
                findPreference("pref_drawer_opacity_level");
        assert gopb != null;
        // Loads the stored drawer opacity into the slider before the slider may be removed from
        // its category below.
        gopb.setValue(App.getPrefs().getDrawerOpacity(), true);

        final SeekBarPreference ggb = (SeekBarPreference)
                findPreference("pref_glow_opacity");
        assert ggb != null;

        final SeekBarPreference ggoz = (SeekBarPreference)
                findPreference("pref_glow_overflow");
        assert ggoz != null;

        SwitchPreference dopc = (SwitchPreference)
                findPreference("pref_enable_custom_drawer_background");
        assert dopc != null;
        // The listener only fires when the user flips the switch. The if/else that follows has to
        // apply the current state by hand, or the pickers would show whatever the XML declared.
        dopc.setOnPreferenceChangeListener(new DrawerBackgroundListener(drawerbg, gopb, this));

        // Once a preference is removed from its category, findPreference can no longer find it by
        // key. The listeners are handed this fragment and reach the pickers through its getters,
        // so they can put them back.
        if (dopc.isChecked()) {
            drawerbg.addPreference(gopb);
            drawerbg.addPreference(getCustomDrawerBackgroundColor());
        } else {
            drawerbg.removePreference(gopb);
            drawerbg.removePreference(getCustomDrawerBackgroundColor());
        }

        SwitchPreference dgbpc = (SwitchPreference)
                findPreference("pref_enable_custom_gradient_glow");
        assert dgbpc != null;
        // This switch controls four preferences: glow opacity, the top and bottom glow colors, and
        // glow overflow. All of them are added or removed together.
        dgbpc.setOnPreferenceChangeListener(new GlowGradientListener(drawerbg, ggb, this, ggoz));

        // The glow group, the drawer background group and the scroll indicator picker all share
        // the drawerbg category, so each switch only touches its own preferences in it.
        if (dgbpc.isChecked()) {
            drawerbg.addPreference(ggb);
            drawerbg.addPreference(getTopGlowColor());
            drawerbg.addPreference(getBottomGlowColor());
            drawerbg.addPreference(ggoz);
        } else {
            drawerbg.removePreference(ggb);
            drawerbg.removePreference(getTopGlowColor());
            drawerbg.removePreference(getBottomGlowColor());
            drawerbg.removePreference(ggoz);
        }

        ListPreference theme = (ListPreference) findPreference("pref_launcher_theme");
        assert theme != null;
        theme.setOnPreferenceChangeListener(new LauncherPreferenceListener(this));

        // Google Search widget background color
        SwitchPreference wsqsbc = (SwitchPreference)
                findPreference("pref_workspace_qsb_color_toggle");
        assert wsqsbc != null;
        // Each PreferenceToggleListener gets the category holding its pickers and a number of its own:
        // 0 through 7 across this method, with none repeated.
        wsqsbc.setOnPreferenceChangeListener(new PreferenceToggleListener(qsbcategory, this, 2));

        // Add/remove as necessary.
        if (wsqsbc.isChecked()) {
            // When the switch is on, both the widget color and the icon color pickers appear. When
            // it is off, both are removed.
            qsbcategory.addPreference(getWorkspaceQsbColor());
            qsbcategory.addPreference(getGiconQsbColor());
        } else {
            qsbcategory.removePreference(getWorkspaceQsbColor());
            qsbcategory.removePreference(getGiconQsbColor());
        }

        // Google Search widget drawer background color
        SwitchPreference dqsbc = (SwitchPreference)
                findPreference("pref_drawer_qsb_color_toggle");
        assert dqsbc != null;
        // This switch shares qsbcategory with the workspace switch above but controls only its own
        // two drawer pickers.
        dqsbc.setOnPreferenceChangeListener(new PreferenceToggleListener(qsbcategory, this, 3));

        // Add/remove as necessary.
        if (dqsbc.isChecked()) {
            qsbcategory.addPreference(getDrawerQsbColor());
            qsbcategory.addPreference(getGiconQsbDrawerColor());
        } else {
            qsbcategory.removePreference(getDrawerQsbColor());
            qsbcategory.removePreference(getGiconQsbDrawerColor());
        }

        // Dock background and indicator colors
        SwitchPreference dbpc = (SwitchPreference)
                findPreference("pref_dock_background_color_toggle");
        assert dbpc != null;
        // The dock background and dock indicator switches both edit dockcategory, each adding or
        // removing only its own picker.
        dbpc.setOnPreferenceChangeListener(new PreferenceToggleListener(dockcategory, this, 4));

        if (dbpc.isChecked()) {
            dockcategory.addPreference(getDockBackgroundColor());
        } else {
            dockcategory.removePreference(getDockBackgroundColor());
        }

        SwitchPreference icpc = (SwitchPreference)
                findPreference("pref_dock_indicator_color_toggle");
        assert icpc != null;
        icpc.setOnPreferenceChangeListener(new PreferenceToggleListener(dockcategory, this, 5));

        // Add/remove as necessary.
        if (dbpc.isChecked()) {
            dockcategory.addPreference(getDockBackgroundColor());
        } else {
            dockcategory.removePreference(getDockBackgroundColor());
        }

        // The indicator picker follows icpc, not dbpc, so the two dock pickers can be shown
        // independently.
        if (icpc.isChecked()) {
            dockcategory.addPreference(getDockIndicatorColor());
        } else {
            dockcategory.removePreference(getDockIndicatorColor());
        }

        // Folder background color
        SwitchPreference tfpc = (SwitchPreference)
                findPreference("pref_folder_background_color_toggle");
        assert tfpc != null;
        int i = 3 | 6;
        tfpc.setOnPreferenceChangeListener(new PreferenceToggleListener(foldercategory, this, 6));

        // Add/remove as necessary.
        if (tfpc.isChecked()) {
            foldercategory.addPreference(getFolderBackgroundColor());
        } else {
            foldercategory.removePreference(getFolderBackgroundColor());
        }

        SwitchPreference dsipc = (SwitchPreference)
                findPreference("pref_drawer_scroll_indicator_toggle");
        assert dsipc != null;
        // This listener is given drawerbg, the category that also holds the drawer background and
        // glow controls.
        dsipc.setOnPreferenceChangeListener(new PreferenceToggleListener(drawerbg, this, 7));

        if (dsipc.isChecked()) {
            drawerbg.addPreference(getDrawerScrollIndicatorColor());
        } else {
            drawerbg.removePreference(getDrawerScrollIndicatorColor());
        }

        // Smartspace widget
        SwitchPreference sspc = (SwitchPreference)
                findPreference("pref_smartspace_color_toggle");
        assert sspc != null;
        // The smartspace picker lives in its own category (ssw), so flipping this switch leaves
        // the other categories alone.
        sspc.setOnPreferenceChangeListener(new PreferenceToggleListener(ssw, this, 0));

        if (sspc.isChecked()) {
            ssw.addPreference(getSmartspaceColor());
        } else {
            ssw.removePreference(getSmartspaceColor());
        }

        // Notification badge
        SwitchPreference bcpc = (SwitchPreference)
                findPreference("pref_notification_badge_color_toggle");
        assert bcpc != null;
        // The badge color picker sits in bc and follows bcpc's checked state in the same way as
        // the other pickers.
        bcpc.setOnPreferenceChangeListener(new PreferenceToggleListener(bc, this, 1));

        if (bcpc.isChecked()) {
            bc.addPreference(getNotificationBadgeColor());
        } else {
            bc.removePreference(getNotificationBadgeColor());
        }
    }
}
