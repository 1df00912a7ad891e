/*
 * Groups static helpers for the settings screens: SDK-level feature flags, pro gating of
 * preference rows, the locale toggle, and the drawer folder and tab lists. Folders and tabs are
 * stored as JSON text, tabs in the drawer_tabs preference and folders in the app store. One shared
 * Serializer turns that text into DrawerFolderInfo lists and back. Several paths end in refresh,
 * which asks a running launcher model to reload so the change shows.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import org.json.JSONArray;
import org.json.JSONException;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.payments.PaymentsFragment;
import projekt.launcher.providers.DrawerFolderInfo;

/** Answers for the settings pages, and the stored drawer folders and tabs. */
public final class AppInfoLoader {
    /**
     * These flags are computed once from the running SDK level and are mutable static fields.
     */
    public static boolean addIconEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    /** Notification dots exist. */
    public static boolean enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static boolean isBiometricEnrollAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    public static boolean isFingerprintEnrollAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    private static final Serializer SERIALIZER = new Serializer();

    public static void refresh() {
        AppModel.reloadIfRunning();
    }

    public static List<DrawerFolderInfo> getTabs() {
        // When no tabs are stored, the default empty string is not valid JSON, so parse returns an
        // empty list.
        return SERIALIZER.parse(App.getPrefs().prefs.getString("drawer_tabs", ""));
    }

    public static List<DrawerFolderInfo> getFolders() {
        return SERIALIZER.parse(App.getStore().load());
    }

    public static Serializer getSerializer() {
        return SERIALIZER;
    }

    public static int getVersionCode() {
        // BuildInfo.VERSION_CODE is a string constant, here "1", which is parsed to the int 1.
        return Integer.parseInt(BuildInfo.VERSION_CODE);
    }

    /** A pro-only row: without pro it stays off, stores nothing, and a click shows the pro dialog. */
    public static void setupPreference(Activity activity, Preference preference, boolean genuine) {
        // The row is left untouched only when both conditions hold; a non-genuine caller is gated
        // even for pro users.
        if (genuine && PaymentsFragment.isPro()) {
            return;
        }
        preference.setPersistent(false);
        // Only two-state rows have a checked state to clear; other rows still lose persistence and
        // get the click handler.
        if (preference instanceof TwoStatePreference) ((TwoStatePreference) preference).setChecked(false);
        preference.setSummary(R.string.pro_title_description);
        preference.setOnPreferenceClickListener(new MultiTypeDelegate(activity));
    }

    /** The row stores the name itself. */
    public static void setFolderName(Context context, String name) {
        refresh();
    }

    public static void handlePreferenceChange(Context context) {
        // Holds the new value: the stored flag is inverted, so each call toggles between forced US
        // English and the default locale.
        boolean english = !App.getPrefs().prefs.getBoolean("force_english_locale", false);
        // commit writes synchronously, so the recreated activity already reads the new flag.
        App.getPrefs().prefs.edit().putBoolean("force_english_locale", english).commit();
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(english ? Locale.US : Locale.getDefault());
        // The application resources get the new locale so strings loaded after recreate use it.
        // The context must be an Activity for the cast that follows.
        context.getApplicationContext().getResources().updateConfiguration(config, null);
        ((Activity) context).recreate();
        refresh();
    }

    /** Each folder as [title, tabId, position, tabIdForFolder, [intent, title, ...]]. */
    public static final class Serializer {
        /**
         * Each app is flattened into two consecutive strings, its intent URI then its title;
         * String.valueOf writes a null title as "null".
         */
        public String serialize(List<DrawerFolderInfo> folders) {
            JSONArray array = new JSONArray();
            for (DrawerFolderInfo folder : folders) {
                JSONArray apps = new JSONArray();
                for (ShortcutInfo app : folder.contents) {
                    apps.put(app.intent.toUri(0)).put(String.valueOf(app.title));
                }
                // For example, folder "Games" with tabId 1, position 0 and tabIdForFolder 2,
                // holding one app, becomes ["Games",1,0,2,[uri,"Chess"]].
                array.put(new JSONArray().put(folder.getTitle()).put(folder.tabId).put(folder.position)
                        .put(folder.tabIdForFolder).put(apps));
            }
            return array.toString();
        }

        public List<DrawerFolderInfo> parse(String serialized) {
            List<DrawerFolderInfo> folders = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(serialized);
                for (int i = 0; i < array.length(); i++) {
                    JSONArray json = array.getJSONArray(i);
                    DrawerFolderInfo folder = new DrawerFolderInfo();
                    // optString gives "" for a missing title, while the integer fields and the app
                    // array are read with getters that throw when the value is absent.
                    folder.setTitle(json.optString(0));
                    folder.tabId = json.getInt(1);
                    folder.position = json.getInt(2);
                    folder.tabIdForFolder = json.getInt(3);
                    JSONArray apps = json.getJSONArray(4);
                    // Steps by two to read intent/title pairs. An odd-length array makes
                    // getString(j + 1) throw, which empties the whole result.
                    for (int j = 0; j < apps.length(); j += 2) {
                        folder.contents.add(new ShortcutInfo(Intent.parseUri(apps.getString(j), 0),
                                apps.getString(j + 1)));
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
