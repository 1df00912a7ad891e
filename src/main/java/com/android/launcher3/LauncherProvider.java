/*
 * Owns the SQLite helper for "launcher.db". Its only table, favorites, stores every home screen
 * item with its position, span, type, widget id and profile. ModelTaskRunner reads and writes this
 * table through databaseHelper.
 */
package com.android.launcher3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LauncherProvider {
    public final DatabaseHelper databaseHelper;

    public LauncherProvider(Context context) {
        databaseHelper = new DatabaseHelper(context);
    }

    public static final class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            // Version 1. Raising it triggers onUpgrade, which drops every saved item.
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                    + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER,"
                    + " spanX INTEGER, spanY INTEGER, itemType INTEGER, appWidgetId INTEGER,"
                    + " profileId INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            resetDatabase(db);
        }

        public void resetDatabase(SQLiteDatabase db) {
            // The drop must come first because onCreate's CREATE TABLE has no IF NOT EXISTS and
            // would fail on an existing table.
            db.execSQL("DROP TABLE IF EXISTS favorites");
            onCreate(db);
        }
    }
}
