/*
 * Runs a Section inside one SQLite transaction and returns what the section yields.
 */
package com.android.launcher3;

import android.database.sqlite.SQLiteDatabase;

public final class TransactionGuard {

    public interface Section {
        Object getResult();
    }

    private final SQLiteDatabase db;

    public TransactionGuard(SQLiteDatabase db) {
        this.db = db;
    }

    public Object runCriticalSection(Section section) {
        db.beginTransaction();
        try {
            Object result = section.getResult();
            // Reached only if getResult returns. A throw skips this line, so endTransaction rolls
            // the work back and the exception propagates.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
