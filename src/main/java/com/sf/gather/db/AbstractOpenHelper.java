/*
 * Manages one SQLite database per suffix, holding a single table, report_query, of stored query
 * bodies with their app id, timing and count columns. Any change of schema version, up or down,
 * drops and recreates that table. Each construction also deletes an unsuffixed legacy database
 * file if one is present.
 */
package com.sf.gather.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.io.File;

public class AbstractOpenHelper extends SQLiteOpenHelper {

    private static final String NAME_PREFIX = "db-sf-gather-";
    private static final int VERSION = 6;
    public static long PER_SIZE = 1024L;
    public static final long M_1 = 1024L * 1024L;
    public static final long M_10 = M_1 * 10;
    public File dbFile;
    public int rowInnerSize = 50;

    public AbstractOpenHelper(Context context, String dbSuffix) {
        // The file name is the fixed prefix plus the caller's suffix, so each suffix gets its own
        // database, and dbFile points at that same file.
        super(context, NAME_PREFIX + dbSuffix, null, VERSION);
        dbFile = context.getDatabasePath(NAME_PREFIX + dbSuffix);
        removeOld(context);
    }

    /**
     * Runs on every construction and deletes the unsuffixed database and its journal only if they
     * exist; suffixed databases are left alone.
     */
    private void removeOld(Context context) {
        File dbOld = context.getDatabasePath("db-sf-gather");
        if (dbOld.exists()) {
            dbOld.delete();
        }
        File dbJournal = context.getDatabasePath("db-sf-gather-journal");
        if (dbJournal.exists()) {
            dbJournal.delete();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(QueryTable.SQL_CREATE);
    }

    /**
     * SQLiteOpenHelper's default downgrade throws, so routing to onUpgrade lets a lower VERSION
     * open the file by wiping the table instead.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping discards every stored row, so any change to VERSION empties the queue table.
        db.execSQL(QueryTable.SQL_DROP);
        onCreate(db);
    }

    public void setRowInnerSize(int rowInnerSize) {
        this.rowInnerSize = rowInnerSize;
    }

    public interface QueryTable {
        String NAME = "report_query";
        String SQL_DROP = "DROP TABLE IF EXISTS " + NAME;
        String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + NAME + " (" +
                QueryColumn._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                QueryColumn.BODY + " TEXT NOT NULL, " +
                QueryColumn.HEADER + " TEXT, " +
                QueryColumn.CREATE_TIME + " INTEGER NOT NULL, " +
                QueryColumn.APPID + " TEXT NOT NULL, " +
                QueryColumn.FROM_TIME + " INTEGER, " +
                QueryColumn.TO_TIME + " INTEGER, " +
                QueryColumn.COUNT + " INTEGER, " +
                QueryColumn.TYPE + " INTEGER " +
                ")";
    }

    public interface QueryColumn extends BaseColumns {
        String BODY = "body";
        String HEADER = "header";
        String CREATE_TIME = "create_time";
        String APPID = "appId";
        String FROM_TIME = "from_time";
        String TO_TIME = "to_time";
        String COUNT = "count";
        String TYPE = "type";
    }
}
