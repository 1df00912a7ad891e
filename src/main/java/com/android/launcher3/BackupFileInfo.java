package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One backup of the launcher settings: a JSON file in the app's backup folder, named by the time
 * it was made.
 */
public final class BackupFileInfo {
    /** Intent extra naming the backup file a restore screen works on. */
    public static final String EXTRA_PATH = "backup_file";
    private static final String SUFFIX = ".json";

    public final File file;
    public final long time;

    public BackupFileInfo(File file) {
        this.file = file;
        long parsed;
        try {
            parsed = Long.parseLong(file.getName().replace(SUFFIX, ""));
        } catch (NumberFormatException e) {
            parsed = file.lastModified();
        }
        this.time = parsed;
    }

    public static File directory(Context context) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), "backups");
        dir.mkdirs();
        return dir;
    }

    /** A backup not written yet, named by the current time. */
    public static BackupFileInfo create(Context context) {
        return new BackupFileInfo(new File(directory(context), System.currentTimeMillis() + SUFFIX));
    }

    /** The backups present, newest first. */
    public static List<BackupFileInfo> list(Context context) {
        File[] files = directory(context).listFiles((dir, name) -> name.endsWith(SUFFIX));
        List<BackupFileInfo> backups = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
            for (File f : files) backups.add(new BackupFileInfo(f));
        }
        return backups;
    }

    public static BackupFileInfo fromIntent(Intent intent) {
        String path = intent.getStringExtra(EXTRA_PATH);
        return path == null ? null : new BackupFileInfo(new File(path));
    }

    /** Writes every entry of the preferences, each with its type, so a restore gets it back alike. */
    public void write(SharedPreferences prefs) throws IOException, JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Object value = entry.getValue();
            String type = value instanceof Set ? "set" : value.getClass().getSimpleName();
            json.put(entry.getKey(), new JSONObject().put("type", type)
                    .put("value", value instanceof Set ? new JSONArray((Set<?>) value) : value));
        }
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(json.toString(2));
        }
    }

    /** Replaces the preferences with the backup's entries; the file is read whole before any change. */
    public void restoreInto(SharedPreferences prefs) throws IOException, JSONException {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject entry = json.getJSONObject(key);
            switch (entry.getString("type")) {
                case "Boolean": editor.putBoolean(key, entry.getBoolean("value")); break;
                case "Integer": editor.putInt(key, entry.getInt("value")); break;
                case "Long": editor.putLong(key, entry.getLong("value")); break;
                case "Float": editor.putFloat(key, (float) entry.getDouble("value")); break;
                case "set": {
                    JSONArray array = entry.getJSONArray("value");
                    Set<String> set = new HashSet<>();
                    for (int i = 0; i < array.length(); i++) set.add(array.getString(i));
                    editor.putStringSet(key, set);
                    break;
                }
                default: editor.putString(key, entry.getString("value"));
            }
        }
        editor.commit();
    }

    public String getTitle() {
        return DateFormat.getDateTimeInstance().format(new Date(time));
    }
}
