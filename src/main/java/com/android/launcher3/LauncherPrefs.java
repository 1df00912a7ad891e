/*
 * Wraps one private SharedPreferences file and turns its raw entries into typed launcher settings.
 * Most getters pair an enable flag with a value key and return a neutral result (scale 1.0f, -1,
 * or a theme-derived color) when the flag is off. Percent-style sizes are clamped to integer
 * resource bounds and divided by 100. Several reads also write: the constructor migrates a dock
 * height toggle, grid getters store their default on first read, and choice getters delete an
 * unrecognized stored string, so many calls can trigger a synchronous commit. Some getters read
 * through LauncherAppState.getInstanceNoCreate(), so they need that shared state to exist.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import projekt.launcher.R;

/**
 * Every instance opens the same file name, so separate instances read and write the same entries
 * and see each other's commits.
 */
public final class LauncherPrefs {
    /**
     * Used for resources, system services and theme colors; both fields are public, so callers can
     * also reach the context and the raw preferences directly.
     */
    public final Context context;
    public final SharedPreferences prefs;

    /**
     * Opens the file in private mode, then runs the dock height migration before any getter can
     * read DOCK_HEIGHT.
     */
    public LauncherPrefs(Context context) {
        this.context = context;

        SharedPreferences prefs = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        this.prefs = prefs;

        // Migrate away from the old dock height toggle
        if (prefs.contains(SHOW_DOCK_HEIGHT)) {
            SharedPreferences.Editor editor = prefs.edit();
            // When the old toggle was off, the stored height is dropped, so getDockHeight falls
            // back to 100 before clamping; when it was on, the chosen height is kept.
            if (!prefs.getBoolean(SHOW_DOCK_HEIGHT, false)) {
                editor.remove(DOCK_HEIGHT);
            }
            // The toggle key is removed in both branches, so the contains check fails on every
            // later construction and the migration runs only once per file.
            editor.remove(SHOW_DOCK_HEIGHT);
            // commit writes synchronously, so the migrated state is on disk before any getter
            // runs.
            editor.commit();
        }
    }

    public final boolean isScrollWallpaper() {
        return prefs.getBoolean(WORKSPACE_SCROLL_WALLPAPER, false);
    }

    public final boolean isDrawIconBackShape() {
        return prefs.getBoolean(DRAW_ICON_BACK_SHAPE, false);
    }

    public final String getIconPack() {
        return prefs.getString(ICON_PACK, "");
    }

    /**
     * commit blocks until the write finishes, and listeners added through registerListener are
     * told about the changed key.
     */
    public final void setIconPack(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ICON_PACK, value);
        editor.commit();
    }

    public final void setDrawerFolders(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DRAWER_FOLDERS, value);
        editor.commit();
    }

    /**
     * Gated by the same ENABLE_CUSTOM_ICON_TEXT_COLOR flag as getIconTextScale, so one switch
     * turns both size and text scale on or off. The stored value is a percent: if the resource
     * bounds were 50 and 150, a stored 120 gives 1.2f and a stored 200 is limited to 150, giving
     * 1.5f.
     */
    public final float getIconScale() {
        if (isCustomIconTextColorEnabled()) {
            int iconSizePref = prefs.getInt(CUSTOM_ICON_SIZE, 100);
            int iconSizeMin = getIconographySizeMin();
            int iconSizeMax = getIconographySizeMax();
            return Utilities.clamp(iconSizePref, iconSizeMin, iconSizeMax) / 100f;
        }
        return 1.0f;
    }

    /**
     * These two resource integers are the bounds for every icon and text scale getter here,
     * including folder, workspace and dock, so changing them changes all of those ranges together.
     */
    public final int getIconographySizeMin() {
        return context.getResources().getInteger(R.integer.iconography_size_min);
    }

    public final int getIconographySizeMax() {
        return context.getResources().getInteger(R.integer.iconography_size_max);
    }

    /**
     * ENABLE_CUSTOM_FOLDER_TWEAKS gates both this and getFolderIconTextScale; with it off both
     * return exactly 1.0f, whatever sizes are stored.
     */
    public final float getFolderIconScale() {
        if (isCustomFolderTweaksEnabled()) {
            int folderIconSize = prefs.getInt(CUSTOM_FOLDER_ICON_SIZE, 100);
            int min = getIconographySizeMin();
            int max = getIconographySizeMax();
            return Utilities.clamp(folderIconSize, min, max) / 100.0f;
        }
        return 1.0f;
    }

    public final boolean isCustomFolderTweaksEnabled() {
        return prefs.getBoolean(ENABLE_CUSTOM_FOLDER_TWEAKS, false);
    }

    /**
     * Text scale uses the same iconography bounds as icon size rather than separate text limits.
     */
    public final float getFolderIconTextScale() {
        if (isCustomFolderTweaksEnabled()) {
            int textScalePref = prefs.getInt(CUSTOM_FOLDER_ICON_TEXT_SCALE, 100);
            int min = getIconographySizeMin();
            int max = getIconographySizeMax();
            return Utilities.clamp(textScalePref, min, max) / 100.0f;
        }
        return 1.0f;
    }

    /**
     * The disabled case and an enabled toggle with no stored color both give -1, which as a packed
     * ARGB int is opaque white, so callers see one value for both situations.
     */
    public final int getFolderBackgroundColor() {
        return prefs.getBoolean(FOLDER_BACKGROUND_COLOR_TOGGLE, false)
                ? prefs.getInt(FOLDER_BACKGROUND_COLOR, -1)
                : -1;
    }

    /**
     * Unlike the app-wide icon scale, this reads its own flag and key, so workspace icons can be
     * resized independently.
     */
    public final float getWorkspaceIconScale() {
        if (isWorkspaceIconTextColorEnabled()) {
            int iconSizePref = prefs.getInt(CUSTOM_WORKSPACE_ICON_SIZE, 100);
            int min = getIconographySizeMin();
            int max = getIconographySizeMax();
            return Utilities.clamp(iconSizePref, min, max) / 100.0f;
        }
        return 1.0f;
    }

    public final boolean isWorkspaceIconTextColorEnabled() {
        return prefs.getBoolean(ENABLE_CUSTOM_WORKSPACE_ICON_TEXT_COLOR, false);
    }

    public final String getDefaultIconShape() {
        // Use the device's own icon mask, falling back to the round shape
        int configIconMask = context.getResources().getIdentifier(
                "config_icon_mask", "string", "android");
        // getIdentifier returns 0 when the framework has no resource by that name, which selects
        // the bundled round path. The lookup is done by name at runtime because the framework
        // string is not part of the app's R class.
        int iconShapeRes = configIconMask != 0 ? configIconMask : R.string.round_icon_shape_path;
        return context.getString(iconShapeRes);
    }

    public final boolean isCustomIconTextColorEnabled() {
        return prefs.getBoolean(ENABLE_CUSTOM_ICON_TEXT_COLOR, false);
    }

    /**
     * Same pattern as the folder color: -1 both when the toggle is off and when nothing is stored.
     */
    public final int getCustomIconTextColor() {
        return prefs.getBoolean(CUSTOM_ICON_TEXT_COLOR_TOGGLE, false)
                ? prefs.getInt(CUSTOM_ICON_TEXT_COLOR, -1)
                : -1;
    }

    public final float getIconTextScale() {
        if (isCustomIconTextColorEnabled()) {
            int textScalePref = prefs.getInt(CUSTOM_ICON_TEXT_SCALE, 100);
            int min = getIconographySizeMin();
            int max = getIconographySizeMax();
            return Utilities.clamp(textScalePref, min, max) / 100.0f;
        }
        return 1.0f;
    }

    /**
     * Gated by the dock flag, the same one used by getDockIconScale and isDockIconTextEnabled.
     */
    public final float getDockIconTextScale() {
        if (isCustomDockIconTextColorEnabled()) {
            int dockIconTextScale = prefs.getInt(CUSTOM_DOCK_ICON_TEXT_SCALE, 100);
            int min = getIconographySizeMin();
            int max = getIconographySizeMax();
            return Utilities.clamp(dockIconTextScale, min, max) / 100.0f;
        }
        return 1.0f;
    }

    /**
     * getOverrideIconShape already substitutes the default when the stored path is not offered;
     * this adds a second fallback for a zero-length result.
     */
    public final String getEffectiveIconShape() {
        String overrideIconShape = getOverrideIconShape();
        boolean isEmpty = overrideIconShape.length() == 0;
        return isEmpty ? getDefaultIconShape() : overrideIconShape;
    }

    public final String getOverrideIconShape() {
        // With no stored key the default shape itself becomes the candidate, so it is checked
        // against the offered paths too; if it is not among them, the absent key is removed and
        // the default is returned anyway.
        String overriddenPath =
                prefs.getString("pref_override_icon_shape", getDefaultIconShape());
        String[] availableShape = context.getResources()
                .getStringArray(R.array.icon_shape_override_paths_values);
        // A stored shape that is no longer offered is dropped
        if (ArrayUtils.indexOf(availableShape, overriddenPath) == -1) {
            // Removing the unlisted path with a synchronous commit means later reads start from
            // the default instead of the stale value.
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("pref_override_icon_shape");
            editor.commit();
            overriddenPath = getDefaultIconShape();
        }
        return overriddenPath;
    }

    /**
     * The style is stored as a string; Integer.parseInt throws NumberFormatException for a
     * non-numeric stored value, and nothing here catches it.
     */
    public final int getTextStyle() {
        String typeface = prefs.getString("pref_text_style", "0");
        return Integer.parseInt(typeface);
    }

    public final boolean isShowSearchBarOriginal() {
        return prefs.getBoolean(SHOW_SEARCH_BAR_ORIGINAL, false);
    }

    public final boolean isSearchBarColored() {
        return prefs.getBoolean(SHOW_SEARCH_BAR_COLORED, false);
    }

    /**
     * Same disabled-or-unset result of -1 as the other color getters.
     */
    public final int getDockBackgroundColor() {
        return prefs.getBoolean(DOCK_BACKGROUND_COLOR_TOGGLE, false)
                ? prefs.getInt(DOCK_BACKGROUND_COLOR, -1)
                : -1;
    }

    /**
     * The indicator color has its own toggle, independent of the dock background toggle.
     */
    public final int getDockIndicatorColor() {
        return prefs.getBoolean(DOCK_INDICATOR_COLOR_TOGGLE, false)
                ? prefs.getInt(DOCK_INDICATOR_COLOR, -1)
                : -1;
    }

    /**
     * Shares ENABLE_CUSTOM_DRAWER_BACKGROUND with getDrawerBackgroundColor; 100 is returned when
     * enabled with nothing stored, and -1 when disabled, a value outside any percent range.
     */
    public final int getDrawerOpacity() {
        return prefs.getBoolean(ENABLE_CUSTOM_DRAWER_BACKGROUND, false)
                ? prefs.getInt(CUSTOM_DRAWER_BACKGROUND_COLOR_OPACITY_LEVEL, 100)
                : -1;
    }

    public final int getDrawerBackgroundColor() {
        // The default color comes from the running launcher's allAppsScrimColor theme attribute,
        // or 0 when no launcher is attached to the app state.
        Launcher launcher = LauncherAppState.getInstanceNoCreate().launcher;
        int defaultColor = launcher != null
                ? ButtonUtils.getAttrColor(launcher, R.attr.allAppsScrimColor)
                : 0;
        // A stored custom color only applies while the custom background flag is on; turning it
        // off restores the theme default without deleting the stored color.
        return prefs.getBoolean(ENABLE_CUSTOM_DRAWER_BACKGROUND, false)
                ? prefs.getInt(CUSTOM_DRAWER_BACKGROUND_COLOR, defaultColor)
                : defaultColor;
    }

    /**
     * @return [#LOCK_DEVICE_DEVICE_ADMIN], [#LOCK_DEVICE_ACCESSIBILITY], or [#LOCK_DEVICE_ROOTED]
     */
    public final int getLockScreenMode() {
        // With no stored value the default key maps to device-admin mode.
        String lockScreenMode = prefs.getString("pref_lock_screen_mode", PREF_LOCK_SCREEN_DEFAULT);
        if (lockScreenMode != null) {
            switch (lockScreenMode) {
                case PREF_LOCK_SCREEN_DEVICE_ADMIN:
                    return LOCK_DEVICE_DEVICE_ADMIN;
                case PREF_LOCK_SCREEN_ACCESSIBILITY:
                    return LOCK_DEVICE_ACCESSIBILITY;
                case PREF_LOCK_SCREEN_ROOTED:
                    return LOCK_DEVICE_ROOTED;
            }
        }
        // Any unrecognized string lands here: it is logged, the key is removed, and device-admin
        // mode is returned, so the next call reads the default and takes the normal branch without
        // logging again.
        Log.e("Prefs", "Screen lock mode {" + lockScreenMode + "} not supported");
        PrefsUtils.removePref(prefs, "editor", "pref_lock_screen_mode");
        return LOCK_DEVICE_DEVICE_ADMIN;
    }

    public final boolean isTwoRowDock() {
        return prefs.getBoolean(ENABLE_TWO_ROW_DOCK, false);
    }

    /**
     * @return [#TEMPERATURE_CELSIUS], [#TEMPERATURE_KELVIN], or [#TEMPERATURE_FAHRENHEIT]
     */
    public final int getWeatherUnitIndex() {
        // getTemperatureUnit resolves a missing entry to a country-based default, so only a stored
        // value can reach the unsupported branch.
        String temperatureUnitPref = getTemperatureUnit();
        switch (temperatureUnitPref) {
            case "use_fahrenheit":
                return TEMPERATURE_FAHRENHEIT;
            case "use_kelvin":
                return TEMPERATURE_KELVIN;
            case "use_celsius":
                return TEMPERATURE_CELSIUS;
        }
        // An unrecognized stored unit is logged and removed, and Celsius is returned for this
        // call; later calls use the country-based default again, which may be Fahrenheit.
        Log.e("Prefs", "Weather unit {" + temperatureUnitPref + "} not supported");
        PrefsUtils.removePref(prefs, "editor", "pref_temperature_unit");
        return TEMPERATURE_CELSIUS;
    }

    /**
     * Returns null when no location has been stored, so callers must handle that case.
     */
    public final String getWeatherLocation() {
        return prefs.getString("pref_weather_owm_location", null);
    }

    /**
     * The workspace bar defaults off, while the drawer and dock bars below default on.
     */
    public final boolean isShowWorkspaceSearchBar() {
        return prefs.getBoolean("pref_show_workspace_search_bar", false);
    }

    public final boolean isShowDrawerSearchBar() {
        return prefs.getBoolean("pref_show_drawer_search_bar", true);
    }

    public final boolean isShowDockSearchBar() {
        return prefs.getBoolean("pref_show_dock_search_bar", true);
    }

    /**
     * With custom dock tweaks off, dock labels are always shown; with them on, labels stay hidden
     * unless pref_enable_dock_icon_text is set.
     */
    public final boolean isDockIconTextEnabled() {
        return isCustomDockIconTextColorEnabled()
                ? prefs.getBoolean("pref_enable_dock_icon_text", false)
                : true;
    }

    public final boolean isCustomDockIconTextColorEnabled() {
        return prefs.getBoolean(ENABLE_CUSTOM_DOCK_ICON_TEXT_COLOR, false);
    }

    /**
     * Reads only the toggle; no getter here uses it to pick a dock text color.
     */
    public final boolean isDockIconTextColorToggleEnabled() {
        return prefs.getBoolean(CUSTOM_DOCK_ICON_TEXT_COLOR_TOGGLE, false);
    }

    public final float getDockIconScale() {
        if (isCustomDockIconTextColorEnabled()) {
            int iconSizePref = prefs.getInt(CUSTOM_DOCK_ICON_SIZE, 100);
            int min = getIconographySizeMin();
            int max = getIconographySizeMax();
            return Utilities.clamp(iconSizePref, min, max) / 100.0f;
        }
        return 1.0f;
    }

    public final String getTemperatureUnit() {
        String localCountryCode;
        TelephonyManager telephonyManager =
                ContextCompat.getSystemService(context, TelephonyManager.class);
        // The network country is preferred; the locale country is used only when telephony exists
        // and reports an empty code. Without a TelephonyManager, or with a null code, the code
        // stays null and equalsIgnoreCase returns false, giving Celsius. Example: network code
        // "us" matches "US" regardless of case and gives Fahrenheit.
        if (telephonyManager != null && (localCountryCode = telephonyManager.getNetworkCountryIso()) != null) {
            if (localCountryCode.length() == 0) {
                localCountryCode = Locale.getDefault().getCountry();
            }
        } else {
            localCountryCode = null;
        }
        // Fahrenheit is the default only when the country is Locale.US.getCountry(), in any case.
        // An explicitly stored unit always wins over this default.
        String defaultUnit = Locale.US.getCountry().equalsIgnoreCase(localCountryCode)
                ? "use_fahrenheit"
                : "use_celsius";
        // The computed default applies only while no unit is stored.
        return prefs.getString("pref_temperature_unit", defaultUnit);
    }

    public final boolean isShowSmartspaceInDock() {
        return prefs.getBoolean(SHOW_SMARTSPACE_IN_DOCK, false);
    }

    public final boolean isShowPredictions() {
        return prefs.getBoolean(SHOW_PREDICTIONS_ABOVE_DOCK, false);
    }

    public final boolean isUseCondensedText() {
        return prefs.getBoolean(USE_CONDENSED_TEXT, true);
    }

    public final int getDrawerScrollIndicator() {
        Launcher launcher = LauncherAppState.getInstanceNoCreate().launcher;
        // The default comes from ButtonUtils for the running launcher, or 0 when none is attached.
        int defaultColor = launcher != null ? ButtonUtils.getDefaultScrollIndicator(launcher) : 0;
        return prefs.getBoolean(DRAWER_SCROLL_BAR_INDICATOR_TOGGLE, false)
                ? prefs.getInt(DRAWER_SCROLL_BAR_INDICATOR, defaultColor)
                : defaultColor;
    }

    public final int getDrawerQsbColor() {
        // The theme index is mapped to 0 through 3, each picking a hotseat QSB color; any other
        // mapped value throws UnmatchedBranchException, whatever the toggle says.
        int themeIndex = QsbColorMapper.mapIndex(ThemeHelper.getThemeIndex(context));
        int defaultColor;
        switch (themeIndex) {
            default:
                throw new UnmatchedBranchException();
            case 3:
                defaultColor = ContextCompat.getColor(context, R.color.qsb_background_hotseat_transparent);
                break;
            case 2:
                defaultColor = ContextCompat.getColor(context, R.color.qsb_background_hotseat_black);
                break;
            case 1:
                defaultColor = ContextCompat.getColor(context, R.color.qsb_background_hotseat_dark);
                break;
            case 0:
                defaultColor = ContextCompat.getColor(context, R.color.qsb_background_hotseat_default);
                break;
        }
        // As with the drawer background, the stored color applies only while its toggle is on.
        return prefs.getBoolean(DRAWER_QSB_COLOR_TOGGLE, false)
                ? prefs.getInt(DRAWER_QSB_COLOR, defaultColor)
                : defaultColor;
    }

    /**
     * Opacity and overflow share ENABLE_CUSTOM_GRADIENT_GLOW: -1 when it is off, 100 when it is on
     * with nothing stored.
     */
    public final int getGlowOpacity() {
        return isCustomGradientGlowEnabled()
                ? prefs.getInt(CUSTOM_GRADIENT_GLOW_OPACITY_LEVEL, 100)
                : -1;
    }

    public final int getGlowOverflow() {
        return isCustomGradientGlowEnabled()
                ? prefs.getInt(CUSTOM_GRADIENT_GLOW_OVERFLOW, 100)
                : -1;
    }

    public final boolean isCustomGradientGlowEnabled() {
        return prefs.getBoolean(ENABLE_CUSTOM_GRADIENT_GLOW, false);
    }

    /**
     * Returned as a bounded integer, not divided by 100 like the scale getters; with no stored
     * value, 100 is clamped to the resource bounds.
     */
    public final int getDockHeight() {
        int dockHeightMin = context.getResources().getInteger(R.integer.dock_height_min);
        int dockHeightMax = context.getResources().getInteger(R.integer.dock_height_max);
        return Utilities.clamp(prefs.getInt(DOCK_HEIGHT, 100), dockHeightMin, dockHeightMax);
    }

    public final boolean isSmartspaceShowEvents() {
        return prefs.getBoolean(SMARTSPACE_SHOW_EVENTS, false);
    }

    /**
     * The minus-one page defaults on, while the search integrations below default off.
     */
    public final boolean isMinusOneEnabled() {
        return prefs.getBoolean("pref_enable_minus_one", true);
    }

    public final boolean isSesameWorkspaceSearchEnabled() {
        return prefs.getBoolean("pref_enable_sesame_workspace_search", false);
    }

    public final boolean isSesameSearchEnabled() {
        return prefs.getBoolean("pref_enable_sesame_search", false);
    }

    public final boolean isSesameLongpressEnabled() {
        return prefs.getBoolean("pref_enable_sesame_longpress", false);
    }

    /**
     * Without a stored choice, swipe up maps to "all_apps".
     */
    public final String getSwipeUpAction() {
        return prefs.getString("pref_swipe_up_action", "all_apps");
    }

    /**
     * The work tab and the dock both default to shown.
     */
    public final boolean isShowWorkTab() {
        return prefs.getBoolean(SHOW_WORK_TAB, true);
    }

    public final boolean isDockEnabled() {
        return prefs.getBoolean(ENABLE_DOCK, true);
    }

    public final boolean isWallpaperDimmerEnabled() {
        return prefs.getBoolean(WALLPAPER_DIMMER, false);
    }

    public final int getImmersiveMode() {
        // With no stored value the default key maps to showing both bars.
        String immersivePref = prefs.getString(STATUS_NAVIGATION_BARS, PREF_IMMERSIVE_MODE_DEFAULT);
        if (immersivePref != null) {
            switch (immersivePref) {
                case PREF_IMMERSIVE_MODE_SHOW:
                    return IMMERSIVE_MODE_SHOW;
                case PREF_IMMERSIVE_MODE_HIDE:
                    return IMMERSIVE_MODE_HIDE;
                case PREF_IMMERSIVE_MODE_STATUS_BAR_ONLY:
                    return IMMERSIVE_MODE_STATUS_BAR_ONLY;
                case PREF_IMMERSIVE_MODE_NAVIGATION_ONLY:
                    return IMMERSIVE_MODE_NAVIGATION_ONLY;
            }
        }
        // An unknown value is logged and removed under the same key string as
        // STATUS_NAVIGATION_BARS, so later calls read the show-both default without logging.
        Log.e("Prefs", "Immersive mode " + immersivePref + " not supported");
        PrefsUtils.removePref(prefs, "editor", "status_navigation_bars");
        return IMMERSIVE_MODE_SHOW;
    }

    /**
     * The first read stores the caller's default, which then fixes the value: a first call with 5
     * stores 5, and a later call with 4 still returns 5.
     */
    public final int getHotseatColumnsOrDefault(int defaultColumns) {
        if (!prefs.contains(HOTSEAT_COLUMNS)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(HOTSEAT_COLUMNS, defaultColumns);
            editor.commit();
        }
        return prefs.getInt(HOTSEAT_COLUMNS, defaultColumns);
    }

    /**
     * The default comes from the profile's numColumns, so the first call stores the column count
     * the profile reported at that time.
     */
    public final int getDefaultDesktopColumns() {
        return getDesktopColumnsOrDefault(getInvariantDeviceProfile().numColumns);
    }

    public final int getDesktopColumnsOrDefault(int defaultColumns) {
        if (!prefs.contains(DESKTOP_COLUMNS)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(DESKTOP_COLUMNS, defaultColumns);
            editor.commit();
        }
        return prefs.getInt(DESKTOP_COLUMNS, defaultColumns);
    }

    /**
     * Also seeded from numColumns, the same source as the desktop column default.
     */
    public final int getDefaultDrawerColumns() {
        return getDrawerColumnsOrDefault(getInvariantDeviceProfile().numColumns);
    }

    public final int getDrawerColumnsOrDefault(int defaultColumns) {
        if (!prefs.contains(DRAWER_COLUMNS)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(DRAWER_COLUMNS, defaultColumns);
            editor.commit();
        }
        return prefs.getInt(DRAWER_COLUMNS, defaultColumns);
    }

    /**
     * Rows follow the same store-on-first-read rule; this class has no profile-based default for
     * rows.
     */
    public final int getDrawerRowsOrDefault(int defaultRows) {
        if (!prefs.contains(DRAWER_ROWS)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(DRAWER_ROWS, defaultRows);
            editor.commit();
        }
        return prefs.getInt(DRAWER_ROWS, defaultRows);
    }

    public final int getDesktopRowsOrDefault(int defaultRows) {
        if (!prefs.contains(DESKTOP_ROWS)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(DESKTOP_ROWS, defaultRows);
            editor.commit();
        }
        return prefs.getInt(DESKTOP_ROWS, defaultRows);
    }

    public final void setDrawerTabs(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DRAWER_TABS, value);
        editor.commit();
    }

    /**
     * SharedPreferences keeps listeners only weakly, so the caller must hold a strong reference
     * for callbacks to keep arriving.
     */
    public final void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public final InvariantDeviceProfile getInvariantDeviceProfile() {
        // Taken from the shared app state instead of being computed here, so it reflects whatever
        // profile that state currently holds.
        InvariantDeviceProfile profile =
                LauncherAppState.getInstanceNoCreate().getInvariantDeviceProfile();
        return profile;
    }

    /**
     * Unlike the other scale getters, the dot size is not clamped: a stored 80 gives 0.8f, and any
     * stored int passes straight through.
     */
    public final float getNotificationDotScale() {
        return prefs.getBoolean(ENABLE_CUSTOM_NOTIFICATION_DOT_SIZE, false)
                ? prefs.getInt(NOTIFICATION_DOT_SIZE, 100) / 100.0f
                : 1.0f;
    }

    /**
     * Name of the single preferences file that every key below lives in.
     */
    private static final String PREFS_KEY = "projekt.launcher_preferences";
    private static final String ICON_PACK = "pref_icon_pack";
    private static final String WORKSPACE_SCROLL_WALLPAPER = "key_scroll_wallpaper";
    private static final String DRAW_ICON_BACK_SHAPE = "pref_draw_icon_back_shape";
    private static final String CUSTOM_ICON_TEXT_COLOR = "pref_custom_icon_text_color";
    private static final String CUSTOM_ICON_TEXT_COLOR_TOGGLE = "pref_custom_icon_text_color_toggle";
    private static final String CUSTOM_ICON_SIZE = "pref_custom_icon_size";
    private static final String CUSTOM_ICON_TEXT_SCALE = "pref_custom_icon_text_scale";
    private static final String ENABLE_CUSTOM_ICON_TEXT_COLOR = "pref_enable_custom_icon_text_color";
    private static final String ENABLE_CUSTOM_FOLDER_TWEAKS = "pref_enable_custom_folder_tweaks";
    private static final String CUSTOM_FOLDER_ICON_SIZE = "pref_custom_folder_icon_size";
    private static final String CUSTOM_FOLDER_ICON_TEXT_SCALE = "pref_custom_folder_icon_text_scale";
    private static final String FOLDER_BACKGROUND_COLOR_TOGGLE = "pref_folder_background_color_toggle";
    private static final String FOLDER_BACKGROUND_COLOR = "pref_folder_background_color";
    private static final String ENABLE_CUSTOM_WORKSPACE_ICON_TEXT_COLOR = "pref_enable_custom_workspace_icon_text_color";
    private static final String CUSTOM_WORKSPACE_ICON_SIZE = "pref_custom_workspace_icon_size";
    private static final String SHOW_SEARCH_BAR_ORIGINAL = "pref_show_search_bar_original_g";
    private static final String SHOW_SEARCH_BAR_COLORED = "pref_show_search_bar_colored_g";
    private static final String DOCK_BACKGROUND_COLOR_TOGGLE = "pref_dock_background_color_toggle";
    private static final String DOCK_BACKGROUND_COLOR = "pref_dock_background_color";
    private static final String DOCK_INDICATOR_COLOR_TOGGLE = "pref_dock_indicator_color_toggle";
    private static final String DOCK_INDICATOR_COLOR = "pref_dock_indicator_color";
    private static final String ENABLE_CUSTOM_DRAWER_BACKGROUND = "pref_enable_custom_drawer_background";
    private static final String CUSTOM_DRAWER_BACKGROUND_COLOR = "pref_custom_drawer_background_color";
    private static final String CUSTOM_DRAWER_BACKGROUND_COLOR_OPACITY_LEVEL = "pref_drawer_opacity_level";
    private static final String PREF_LOCK_SCREEN_ACCESSIBILITY = "screen_lock_accessibility";
    private static final String PREF_LOCK_SCREEN_DEVICE_ADMIN = "screen_lock_device_admin";
    private static final String PREF_LOCK_SCREEN_ROOTED = "screen_lock_rooted";
    /**
     * This default must equal one of the three accepted strings, or a missing entry would hit the
     * unsupported branch.
     */
    private static final String PREF_LOCK_SCREEN_DEFAULT = PREF_LOCK_SCREEN_DEVICE_ADMIN;
    private static final String ENABLE_TWO_ROW_DOCK = "pages_two_row_dock";
    private static final String SHOW_WORK_TAB = "pref_show_work_tab";
    private static final String WALLPAPER_DIMMER = "wallpaper_dimmer_toggle";
    private static final String ENABLE_DOCK = "pages_enable_dock";
    private static final String STATUS_NAVIGATION_BARS = "status_navigation_bars";
    private static final String PREF_IMMERSIVE_MODE_SHOW = "show_both";
    private static final String PREF_IMMERSIVE_MODE_HIDE = "hide_both";
    private static final String PREF_IMMERSIVE_MODE_STATUS_BAR_ONLY = "sb_only";
    private static final String PREF_IMMERSIVE_MODE_NAVIGATION_ONLY = "nav_only";
    /**
     * Points at the show-both string, so a missing entry maps to IMMERSIVE_MODE_SHOW.
     */
    private static final String PREF_IMMERSIVE_MODE_DEFAULT = PREF_IMMERSIVE_MODE_SHOW;
    private static final String CUSTOM_DOCK_ICON_TEXT_COLOR_TOGGLE = "pref_custom_dock_icon_text_color_toggle";
    private static final String CUSTOM_DOCK_ICON_SIZE = "pref_custom_dock_icon_size";
    private static final String CUSTOM_DOCK_ICON_TEXT_SCALE = "pref_custom_dock_icon_text_scale";
    private static final String ENABLE_CUSTOM_DOCK_ICON_TEXT_COLOR = "pref_enable_custom_dock_icon_text_color";
    private static final String SHOW_SMARTSPACE_IN_DOCK = "pref_show_smartspace_in_dock";
    private static final String SHOW_PREDICTIONS_ABOVE_DOCK = "pref_show_predictions";
    private static final String USE_CONDENSED_TEXT = "pref_use_condensed_text";
    private static final String DRAWER_SCROLL_BAR_INDICATOR = "pref_drawer_scroll_indicator";
    private static final String DRAWER_SCROLL_BAR_INDICATOR_TOGGLE = "pref_drawer_scroll_indicator_toggle";
    private static final String DRAWER_QSB_COLOR = "pref_drawer_qsb_color";
    private static final String DRAWER_QSB_COLOR_TOGGLE = "pref_drawer_qsb_color_toggle";
    private static final String CUSTOM_GRADIENT_GLOW_OPACITY_LEVEL = "pref_glow_opacity";
    private static final String CUSTOM_GRADIENT_GLOW_OVERFLOW = "pref_glow_overflow";
    private static final String ENABLE_CUSTOM_GRADIENT_GLOW = "pref_enable_custom_gradient_glow";
    private static final String DOCK_HEIGHT = "dock_height";
    /**
     * Legacy key, read only by the constructor migration, which deletes it.
     */
    private static final String SHOW_DOCK_HEIGHT = "dock_height_toggle";
    private static final String SMARTSPACE_SHOW_EVENTS = "pref_smartspace_show_events";
    /**
     * The grid keys are seeded by their getters on first read and are never removed in this class.
     */
    private static final String DESKTOP_COLUMNS = "pref_desktop_columns";
    private static final String DESKTOP_ROWS = "pref_desktop_rows";
    private static final String DRAWER_COLUMNS = "pref_drawer_columns";
    private static final String DRAWER_ROWS = "pref_drawer_rows";
    private static final String HOTSEAT_COLUMNS = "pref_hotseat_columns";
    private static final String DRAWER_TABS = "drawer_tabs";
    private static final String DRAWER_FOLDERS = "drawer_folders";
    private static final String ENABLE_CUSTOM_NOTIFICATION_DOT_SIZE = "pref_enable_custom_notification_dot_size";
    private static final String NOTIFICATION_DOT_SIZE = "pref_notification_dot_size";

    /**
     * Results of getLockScreenMode; device admin doubles as the fallback for unrecognized values.
     */
    private static final int LOCK_DEVICE_DEVICE_ADMIN = 1;
    private static final int LOCK_DEVICE_ACCESSIBILITY = 2;
    private static final int LOCK_DEVICE_ROOTED = 3;

    /**
     * Results of getWeatherUnitIndex; the numbers do not follow the order of the case labels
     * there, so callers should compare constants rather than rely on ordering.
     */
    private static final int TEMPERATURE_KELVIN = 1;
    private static final int TEMPERATURE_CELSIUS = 2;
    private static final int TEMPERATURE_FAHRENHEIT = 3;

    // Which system bars to show.
    private static final int IMMERSIVE_MODE_SHOW = 1;    // Show navigation bar and status bar.
    private static final int IMMERSIVE_MODE_HIDE = 2;    // Hide both navigation bar and status bar.
    // Hide only status bar and show navigation bar.
    private static final int IMMERSIVE_MODE_STATUS_BAR_ONLY = 3;
    // Hide only navigation bar and show status bar.
    private static final int IMMERSIVE_MODE_NAVIGATION_ONLY = 4;
}
