/*
 * Opens the shared SQLite file sf_sdk.db through one process-wide helper, and runs the ConfigTable
 * and PushMsgTable create statements on first open and on every upgrade. The DAOs call getInstance
 * and then getWritableDatabase for each operation.
 */
package com.sf.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sf.db.config.ConfigTable;
import com.sf.db.push.PushMsgTable;
import com.sf.utils.LogUtils;

public class SfDatabaseHelper extends SQLiteOpenHelper {
    private static SfDatabaseHelper sInstance;
    private static final Object lock = new Object();
    private static final String DB_NAME = "sf_sdk.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade with the stored version. For
     * example, a device at version 7 gets onUpgrade(7, 9).
     */
    private static final int VERSION = 9;

    private SfDatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    private void createTable(SQLiteDatabase db) {
        // A null or closed handle is skipped without an error.
        if (db != null && db.isOpen()) {
            db.execSQL(ConfigTable.getCreateSql());
            db.execSQL(PushMsgTable.getCreateSql());
        }
    }

    public static SfDatabaseHelper getInstance(Context context) {
        synchronized (lock) {
            if (sInstance == null) {
                synchronized (lock) {
                    sInstance = new SfDatabaseHelper(context);
                }
            }
            return sInstance;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.d("dataBase update oldVersion：%d; newVersion:%d", oldVersion, newVersion);
        try {
            // Every upgrade runs CREATE TABLE IF NOT EXISTS, which leaves existing tables as they are.
            // Any upgrade from a version before 8 also adds the recv_date column.
            createTable(db);
            if (oldVersion < 8) {
                db.execSQL(PushMsgTable.getAddColumSql());
            }
        } catch (Exception e) {
            // Errors are only logged, so onUpgrade returns normally and opening the database goes
            // on.
            LogUtils.e(e, "");
        }
    }
}
