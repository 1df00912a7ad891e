package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import androidx.preference.Preference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.payments.PaymentsFragment;
import projekt.launcher.providers.DrawerFolderInfo;

/**
 * What the settings pages ask about the app and the device: features the Android version offers,
 * the stored drawer folders and tabs, the pro-only rows, and settings that need the running home
 * screen or the settings screen to start again.
 */
public final class AppInfoLoader {
    /** New apps can get a home screen icon (install sessions report to the launcher from O on). */
    public static boolean addIconEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    /** Notification dots exist (Android O and later). */
    public static boolean enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static boolean isBiometricEnrollAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    public static boolean isFingerprintEnrollAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    private static final String DRAWER_TABS = "drawer_tabs";
    private static final String FORCE_ENGLISH_LOCALE = "force_english_locale";
    private static final Serializer SERIALIZER = new Serializer();

    private AppInfoLoader() {
    }

    /** The home screen database changed under the model: the running home screen binds again. */
    public static void refresh() {
        LauncherAppState.getInstanceNoCreate().model.reload(-1);
    }

    public static List<DrawerFolderInfo> getTabs() {
        return SERIALIZER.parse(App.getPrefs().prefs.getString(DRAWER_TABS, ""));
    }

    public static List<DrawerFolderInfo> getFolders() {
        return SERIALIZER.parse(App.getStore().load());
    }

    public static Serializer getSerializer() {
        return SERIALIZER;
    }

    public static int getVersionCode() {
        Context context = App.getContext();
        try {
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * A pro-only row: without pro (or in a build whose version does not match, genuine false) it
     * stores nothing and a click shows the pro dialog.
     */
    public static void setupPreference(Activity activity, Preference preference, boolean genuine) {
        if (genuine && PaymentsFragment.isPro()) {
            return;
        }
        preference.setPersistent(false);
        preference.setSummary(R.string.pro_title_description);
        preference.setOnPreferenceClickListener(new MultiTypeDelegate(activity));
    }

    /** The hidden dashboards choice changed (the row stores it): the home screen binds again. */
    public static void setFolderName(Context context, String name) {
        LauncherAppState.getInstance(context).model.reload(-1);
    }

    /**
     * The English-locale switch was flipped: the new value is stored here, the locale applied to
     * the app's resources, and the settings screen and the home screen start again to show it.
     */
    public static void handlePreferenceChange(Context context) {
        boolean english = !App.getPrefs().prefs.getBoolean(FORCE_ENGLISH_LOCALE, false);
        App.getPrefs().prefs.edit().putBoolean(FORCE_ENGLISH_LOCALE, english).commit();
        Locale locale = english ? Locale.ENGLISH : Locale.getDefault();
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getApplicationContext().getResources().updateConfiguration(config, null);
        if (context instanceof Activity) {
            ((Activity) context).recreate();
        }
        LauncherAppState.getInstance(context).model.reload(-1);
    }

    /** Drawer folders and tabs as JSON: title, tab ids, position and each app's intent. */
    public static final class Serializer {
        public String serialize(List<DrawerFolderInfo> folders) {
            JSONArray array = new JSONArray();
            try {
                for (DrawerFolderInfo folder : folders) {
                    JSONArray apps = new JSONArray();
                    for (ShortcutInfo app : folder.contents) {
                        apps.put(new JSONObject().put("title", String.valueOf(app.title))
                                .put("intent", app.intent.toUri(0)));
                    }
                    array.put(new JSONObject().put("title", folder.getTitle()).put("tabId", folder.tabId)
                            .put("position", folder.position).put("tabIdForFolder", folder.tabIdForFolder)
                            .put("contents", apps));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return array.toString();
        }

        /** The stored list; an empty or unreadable store gives an empty list. */
        public List<DrawerFolderInfo> parse(String serialized) {
            List<DrawerFolderInfo> folders = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(serialized == null || serialized.isEmpty() ? "[]" : serialized);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    DrawerFolderInfo folder = new DrawerFolderInfo();
                    folder.setTitle(json.optString("title"));
                    folder.tabId = json.optInt("tabId");
                    folder.position = json.optInt("position");
                    folder.tabIdForFolder = json.optInt("tabIdForFolder", -1);
                    JSONArray apps = json.optJSONArray("contents");
                    for (int j = 0; apps != null && j < apps.length(); j++) {
                        JSONObject app = apps.getJSONObject(j);
                        folder.contents.add(new ShortcutInfo(Intent.parseUri(app.getString("intent"), 0),
                                app.optString("title")));
                    }
                    folders.add(folder);
                }
            } catch (JSONException | URISyntaxException e) {
                return new ArrayList<>();
            }
            return folders;
        }
    }
}
