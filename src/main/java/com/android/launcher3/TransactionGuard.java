package com.android.launcher3;

import android.database.sqlite.SQLiteDatabase;

/** Runs a section of work inside one database transaction: all of it is stored or none. */
public final class TransactionGuard {

    /** Work run inside the transaction; its result is handed back. */
    public interface Section {
        Object getResult();
    }

    private final SQLiteDatabase db;

    public TransactionGuard(SQLiteDatabase db) {
        this.db = db;
    }

    public final Object runCriticalSection(Section section) {
        db.beginTransaction();
        try {
            Object result = section.getResult();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
