/*
 * Creates, lists, writes and restores launcher backups, kept as .bak files under the app's
 * files/backups directory. A backup is one Java-serialized stream: a map of all SharedPreferences
 * entries followed by the bytes of a database copy. write and restoreInto both use a temporary
 * sibling file named after the backup with .db appended. Restoring replaces the favorites table
 * and rewrites preferences, but keeps the current pro state.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import projekt.launcher.payments.PaymentsFragment;

public final class BackupFileInfo {
    public static final String EXTRA_PATH = "backup_file";

    public final File file;

    public BackupFileInfo(File file) {
        this.file = file;
    }

    private static File directory(Context context) {
        File dir = new File(context.getFilesDir(), "backups");
        // mkdirs runs on every call, so callers can rely on the directory existing; it does
        // nothing when the directory is already there.
        dir.mkdirs();
        return dir;
    }

    public static BackupFileInfo create(Context context) {
        // The file name is the current time in milliseconds, which list relies on for ordering.
        return new BackupFileInfo(new File(directory(context), System.currentTimeMillis() + ".bak"));
    }

    /** Newest first. */
    public static List<BackupFileInfo> list(Context context) {
        File[] files = directory(context).listFiles((dir, name) -> name.endsWith(".bak"));
        // File ordering compares path names. Because the millisecond names share one digit count,
        // reverse text order matches reverse time.
        Arrays.sort(files, Collections.reverseOrder());
        List<BackupFileInfo> backups = new ArrayList<>();
        for (File f : files) {
            backups.add(new BackupFileInfo(f));
        }
        return backups;
    }

    public static BackupFileInfo fromIntent(Intent intent) {
        String path = intent.getStringExtra(EXTRA_PATH);
        return path == null ? null : new BackupFileInfo(new File(path));
    }

    public void write(SharedPreferences prefs, LauncherProvider provider) throws IOException {
        File db = new File(file + ".db");
        // Removes any stale copy first, because SQLite's VACUUM INTO requires the target file to
        // be absent or empty.
        db.delete();
        // VACUUM INTO writes a consistent, compacted copy of the live database to the temp path
        // while the database stays open.
        provider.databaseHelper.getWritableDatabase().execSQL("VACUUM INTO ?", new Object[]{db.getPath()});
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // The entries are copied into a HashMap so the snapshot is serializable. The write
            // order, map then bytes, must match the read order in restoreInto.
            out.writeObject(new HashMap<>(prefs.getAll()));
            out.writeObject(Files.readAllBytes(db.toPath()));
        } finally {
            // The temp copy is deleted even if serialization fails.
            db.delete();
        }
    }

    @SuppressWarnings("unchecked")
    public void restoreInto(SharedPreferences prefs, LauncherProvider provider) throws IOException, ClassNotFoundException {
        Map<String, Object> entries;
        File db = new File(file + ".db");
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            entries = (Map<String, Object>) in.readObject();
            // The database bytes are written to the temp file so SQLite can attach it.
            Files.write(db.toPath(), (byte[]) in.readObject());
        }
        var target = provider.databaseHelper.getWritableDatabase();
        // Holds the provider's monitor across attach, swap and detach, so other code synchronized
        // on the provider waits.
        synchronized (provider) {
            target.execSQL("ATTACH DATABASE ? AS backup", new Object[]{db.getPath()});
            target.beginTransaction();
            try {
                // The delete and insert run in one transaction, so a failed copy rolls back and
                // leaves the current favorites. INSERT ... SELECT * needs the backup's favorites
                // columns to match the live table.
                target.execSQL("DELETE FROM favorites");
                target.execSQL("INSERT INTO favorites SELECT * FROM backup.favorites");
                target.setTransactionSuccessful();
            } finally {
                target.endTransaction();
                // Detaching after the transaction ends releases the temp file before it is
                // deleted.
                target.execSQL("DETACH DATABASE backup");
                db.delete();
            }
        }
        // The current pro state overrides whatever the backup held, so a restore cannot change it.
        entries.put(PaymentsFragment.PRO_STATE, prefs.getAll().get(PaymentsFragment.PRO_STATE));
        // clear() and the puts are committed together, so every stored preference is replaced by
        // the backup's entries.
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (Map.Entry<String, ?> entry : entries.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            } else {
                editor.putString(key, (String) value);
            }
        }
        editor.commit();
    }

    public String getTitle() {
        // The title comes from the file's modification time in the default locale's format, not
        // from its name.
        return DateFormat.getDateTimeInstance().format(new Date(file.lastModified()));
    }
}
