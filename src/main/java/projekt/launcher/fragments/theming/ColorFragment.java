/*
 * Builds the launcher's color theming screen from the color_preferences XML and decides which
 * color pickers it shows. Each picker is looked up by key once, on first use, and cached in a
 * Lazy, so the same object can be removed from its category and later added back.
 * onCreatePreferences loads the XML first. Then, for each switch, it registers a change listener
 * that is handed the category and the fragment, and adds or removes that switch's pickers to match
 * the switch's current checked state. The getters depend on the XML being loaded, since
 * findPreference finds nothing before that.
 */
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

    /**
     * LazyKt.lazy runs the lambda on the first getValue() and returns the stored result
     * afterwards. The cache matters because once a picker is removed from its category it is no
     * longer in the hierarchy, so a fresh findPreference could not reach it again for re-adding.
     */
    private final Lazy workspaceQsbColor =
            LazyKt.lazy(() -> {
                // The key must match the XML exactly. A preference of another type under this key
                // makes the cast below throw ClassCastException.
                Preference preference = findPreference("pref_workspace_qsb_color");
                // Java assertions only run when enabled. With them off, a missing key returns null
                // here and the getter hands back null instead of failing at this point.
                assert preference != null;
                return (ColorPickerPreference) preference;
            });

    /**
     * The first call must come after addPreferencesFromResource and before the picker is removed.
     * onCreatePreferences keeps this order because each picker's first getter call happens inside
     * its own add/remove branch.
     */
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

    /**
     * The custom drawer background picker is shown or hidden in the drawerbg category together
     * with the drawer opacity slider.
     */
    private final Lazy customDrawerBackgroundColor =
            LazyKt.lazy(() -> {
                Preference preference = findPreference("pref_custom_drawer_background_color");
                assert preference != null;
                return (ColorPickerPreference) preference;
            });

    public final ColorPickerPreference getCustomDrawerBackgroundColor() {
        return (ColorPickerPreference) customDrawerBackgroundColor.getValue();
    }

    /**
     * The top and bottom glow pickers are shown and hidden as a pair, along with the glow opacity
     * and overflow sliders.
     */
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

    /**
     * Unlike most keys here, this one has no "_color" suffix. It still resolves to a
     * ColorPickerPreference and is cast as one.
     */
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

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState,
                                    @Nullable String rootKey) {
        // Must run before any findPreference call or getter below, because every lookup searches
        // the hierarchy this call inflates.
        addPreferencesFromResource(R.xml.color_preferences);

        // Get category and preference references
        PreferenceCategory drawerbg =
                findPreference("drawer_settings_header_background_scrim_tweaks");
        // Each category reference is used later as the container that pickers are added to or
        // removed from, so a missing category key would break the matching branches.
        assert drawerbg != null;
        PreferenceCategory qsbcategory =
                findPreference("drawer_settings_header_google_search_widget_background");
        assert qsbcategory != null;
        PreferenceCategory dockcategory =
                findPreference("drawer_settings_dock_tweaks");
        assert dockcategory != null;
        PreferenceCategory foldercategory =
                findPreference("drawer_settings_folder_tweaks");
        assert foldercategory != null;
        PreferenceCategory smartspaceCategory =
                findPreference("drawer_settings_header_google_smartspace_widget_background");
        assert smartspaceCategory != null;
        PreferenceCategory badgeCategory =
                findPreference("notification_badge_color_tweaks");
        assert badgeCategory != null;
        SwitchPreference monetSwitch =
                findPreference("pref_launcher_monet");
        assert monetSwitch != null;
        ColorPickerPreference accentColor =
                findPreference("pref_launcher_accent_color");
        assert accentColor != null;

        // The monet switch can't be flipped from this screen. It still gets a listener, and its
        // stored checked state still drives the accent picker below.
        monetSwitch.setEnabled(false);
        monetSwitch.setOnPreferenceChangeListener(new LauncherPreferenceListener(accentColor));
        // The accent picker is usable only while monet is off. For example, a checked monet switch
        // leaves the accent color picker greyed out.
        accentColor.setEnabled(!monetSwitch.isChecked());

        final SeekBarPreference drawerOpacity =
                findPreference("pref_drawer_opacity_level");
        assert drawerOpacity != null;
        // The slider is set from the stored drawer opacity before it may be removed from drawerbg
        // below, so it carries the current value whenever it is shown.
        drawerOpacity.setValue(App.getPrefs().getDrawerOpacity(), true);

        final SeekBarPreference glowOpacity =
                findPreference("pref_glow_opacity");
        assert glowOpacity != null;

        final SeekBarPreference glowOverflow =
                findPreference("pref_glow_overflow");
        assert glowOverflow != null;

        SwitchPreference drawerBackgroundToggle =
                findPreference("pref_enable_custom_drawer_background");
        assert drawerBackgroundToggle != null;
        // The listener gets the category and slider directly and the fragment as a whole. The
        // fragment's public getters include the cached background color picker.
        drawerBackgroundToggle.setOnPreferenceChangeListener(new DrawerBackgroundListener(drawerbg, drawerOpacity, this));

        // Listeners only react to later changes, so the initial visibility comes from the stored
        // checked state here. A checked toggle shows the slider and color picker; an unchecked one
        // hides both.
        if (drawerBackgroundToggle.isChecked()) {
            drawerbg.addPreference(drawerOpacity);
            drawerbg.addPreference(getCustomDrawerBackgroundColor());
        } else {
            drawerbg.removePreference(drawerOpacity);
            drawerbg.removePreference(getCustomDrawerBackgroundColor());
        }

        SwitchPreference glowToggle =
                findPreference("pref_enable_custom_gradient_glow");
        assert glowToggle != null;
        // The glow listener gets both glow sliders plus the fragment, matching the four
        // preferences toggled below.
        glowToggle.setOnPreferenceChangeListener(new GlowGradientListener(drawerbg, glowOpacity, this, glowOverflow));

        // All four glow controls move together. For example, with the glow switch on, drawerbg
        // gains the opacity slider, top color, bottom color and overflow slider; with it off, all
        // four are removed.
        if (glowToggle.isChecked()) {
            drawerbg.addPreference(glowOpacity);
            drawerbg.addPreference(getTopGlowColor());
            drawerbg.addPreference(getBottomGlowColor());
            drawerbg.addPreference(glowOverflow);
        } else {
            drawerbg.removePreference(glowOpacity);
            drawerbg.removePreference(getTopGlowColor());
            drawerbg.removePreference(getBottomGlowColor());
            drawerbg.removePreference(glowOverflow);
        }

        ListPreference theme = findPreference("pref_launcher_theme");
        assert theme != null;
        // Unlike the toggles, this listener is built from the fragment alone, with no category or
        // picker.
        theme.setOnPreferenceChangeListener(new LauncherPreferenceListener(this));

        // Google Search widget background color
        SwitchPreference workspaceQsbColorToggle =
                findPreference("pref_workspace_qsb_color_toggle");
        assert workspaceQsbColorToggle != null;
        // Each PreferenceToggleListener gets the category holding its pickers and a number of its own:
        // 0 through 7 across this method, with none repeated.
        workspaceQsbColorToggle.setOnPreferenceChangeListener(new PreferenceToggleListener(qsbcategory, this, 2));

        // Add/remove as necessary.
        if (workspaceQsbColorToggle.isChecked()) {
            // One switch governs two pickers here: the workspace search widget color and its icon
            // color are added or removed as a pair.
            qsbcategory.addPreference(getWorkspaceQsbColor());
            qsbcategory.addPreference(getGiconQsbColor());
        } else {
            qsbcategory.removePreference(getWorkspaceQsbColor());
            qsbcategory.removePreference(getGiconQsbColor());
        }

        // Google Search widget drawer background color
        SwitchPreference drawerQsbColorToggle =
                findPreference("pref_drawer_qsb_color_toggle");
        assert drawerQsbColorToggle != null;
        // This switch shares qsbcategory with the workspace switch. Each controls only its own two
        // pickers, so either pair can be visible while the other is hidden.
        drawerQsbColorToggle.setOnPreferenceChangeListener(new PreferenceToggleListener(qsbcategory, this, 3));

        // Add/remove as necessary.
        if (drawerQsbColorToggle.isChecked()) {
            // The drawer search widget color and its icon color follow drawerQsbColorToggle
            // together, as the workspace pair does above.
            qsbcategory.addPreference(getDrawerQsbColor());
            qsbcategory.addPreference(getGiconQsbDrawerColor());
        } else {
            qsbcategory.removePreference(getDrawerQsbColor());
            qsbcategory.removePreference(getGiconQsbDrawerColor());
        }

        // Dock background and indicator colors
        SwitchPreference dockBackgroundColorToggle =
                findPreference("pref_dock_background_color_toggle");
        assert dockBackgroundColorToggle != null;
        // Both dock switches target dockcategory, each with its own number, so one category holds
        // pickers from two independent switches.
        dockBackgroundColorToggle.setOnPreferenceChangeListener(new PreferenceToggleListener(dockcategory, this, 4));

        // The dock background picker is visible only while its switch is checked.
        if (dockBackgroundColorToggle.isChecked()) {
            dockcategory.addPreference(getDockBackgroundColor());
        } else {
            dockcategory.removePreference(getDockBackgroundColor());
        }

        SwitchPreference dockIndicatorColorToggle =
                findPreference("pref_dock_indicator_color_toggle");
        assert dockIndicatorColorToggle != null;
        // The indicator switch gets its own listener even though it shares dockcategory with the
        // background switch.
        dockIndicatorColorToggle.setOnPreferenceChangeListener(new PreferenceToggleListener(dockcategory, this, 5));

        // Add/remove as necessary.
        if (dockBackgroundColorToggle.isChecked()) {
            dockcategory.addPreference(getDockBackgroundColor());
        } else {
            dockcategory.removePreference(getDockBackgroundColor());
        }

        // The indicator picker follows dockIndicatorColorToggle, not dockBackgroundColorToggle, so
        // the two dock pickers can be shown independently.
        if (dockIndicatorColorToggle.isChecked()) {
            dockcategory.addPreference(getDockIndicatorColor());
        } else {
            dockcategory.removePreference(getDockIndicatorColor());
        }

        // Folder background color
        SwitchPreference folderBackgroundColorToggle =
                findPreference("pref_folder_background_color_toggle");
        assert folderBackgroundColorToggle != null;
        folderBackgroundColorToggle.setOnPreferenceChangeListener(new PreferenceToggleListener(foldercategory, this, 6));

        // Add/remove as necessary.
        if (folderBackgroundColorToggle.isChecked()) {
            foldercategory.addPreference(getFolderBackgroundColor());
        } else {
            foldercategory.removePreference(getFolderBackgroundColor());
        }

        SwitchPreference scrollIndicatorColorToggle =
                findPreference("pref_drawer_scroll_indicator_toggle");
        assert scrollIndicatorColorToggle != null;
        // The scroll indicator picker is placed in drawerbg, so that category holds pickers from
        // three separate switches: drawer background, glow and scroll indicator.
        scrollIndicatorColorToggle.setOnPreferenceChangeListener(new PreferenceToggleListener(drawerbg, this, 7));

        if (scrollIndicatorColorToggle.isChecked()) {
            drawerbg.addPreference(getDrawerScrollIndicatorColor());
        } else {
            drawerbg.removePreference(getDrawerScrollIndicatorColor());
        }

        // Smartspace widget
        SwitchPreference smartspaceColorToggle =
                findPreference("pref_smartspace_color_toggle");
        assert smartspaceColorToggle != null;
        // The smartspace picker lives in its own category (smartspaceCategory), so flipping this
        // switch leaves the other categories alone.
        smartspaceColorToggle.setOnPreferenceChangeListener(new PreferenceToggleListener(smartspaceCategory, this, 0));

        // The smartspace picker appears only while smartspaceColorToggle is checked; otherwise it
        // is removed and kept only in its cached Lazy.
        if (smartspaceColorToggle.isChecked()) {
            smartspaceCategory.addPreference(getSmartspaceColor());
        } else {
            smartspaceCategory.removePreference(getSmartspaceColor());
        }

        // Notification badge
        SwitchPreference badgeColorToggle =
                findPreference("pref_notification_badge_color_toggle");
        assert badgeColorToggle != null;
        // The badge color picker sits in badgeCategory and follows badgeColorToggle's checked state
        // in the same way as the other pickers.
        badgeColorToggle.setOnPreferenceChangeListener(new PreferenceToggleListener(badgeCategory, this, 1));

        // The badge picker's first getter call happens here, before any removal, so the lookup
        // still finds it in badgeCategory.
        if (badgeColorToggle.isChecked()) {
            badgeCategory.addPreference(getNotificationBadgeColor());
        } else {
            // A removed badge picker stays reachable through getNotificationBadgeColor(), which
            // lets it be added back to badgeCategory later.
            badgeCategory.removePreference(getNotificationBadgeColor());
        }
    }
}
