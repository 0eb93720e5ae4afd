/*
 * Static helpers for SQLite schema work: checking whether tables and columns exist, adding a
 * column, and building CREATE TABLE statements from column definition strings. A column definition
 * is plain text: a name followed by a type and constraints, built with columnDef and joined by
 * createTable. The string constants supply the usual type and constraint parts. The two check
 * methods catch and log any exception and answer false, while the statement methods let SQLite
 * errors reach the caller.
 */
package com.sf.trtms.lib.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Arrays;
import java.util.Iterator;

public class SqlHelper {

    public static final String TYPE_TEXT = "TEXT";
    public static final String TYPE_REAL = "REAL";
    public static final String TYPE_INTEGER = "INTEGER";
    /**
     * SQLite gives DOUBLE and FLOAT columns REAL affinity and BOOL columns NUMERIC affinity, so
     * these names only select column affinity.
     */
    public static final String TYPE_DOUBLE = "DOUBLE";
    public static final String TYPE_FLOAT = "FLOAT";
    public static final String TYPE_BOOL = "BOOL";
    /**
     * AUTOINCREMENT stops SQLite from reusing the row ids of deleted rows; TYPE_ID makes the
     * column an alias of rowid without that guarantee.
     */
    public static final String TYPE_AUTO_INCREMENT_ID = "INTEGER PRIMARY KEY AUTOINCREMENT";
    public static final String TYPE_ID = "INTEGER PRIMARY KEY";

    public static final String TYPE_TEXT_ID = "TEXT PRIMARY KEY";
    public static final String TYPE_INTEGER_NOT_NULL = "INTEGER NOT NULL";
    public static final String TYPE_TEXT_LIMIT_NOT_NULL = "TEXT NOT NULL";
    public static final String TYPE_TEXT_LIMIT_NOT_NULL_DEFAULT = "TEXT NOT NULL DEFAULT '/'";
    public static final String TYPE_DOUBLE_LIMIT_DEFAULT_0 = "DOUBLE DEFAULT '0'";

    public static final String LIMIT_PRIMARY_KEY = "PRIMARY KEY";
    public static final String LIMIT_NOT_NULL = "NOT NULL";
    public static final String LIMIT_DEFAULT_0 = "DEFAULT 0";
    public static final String LIMIT_DEFAULT_NULL = "DEFAULT NULL";
    public static final String LIMIT_DEFAULT_0_NOT_NULL = "DEFAULT 0 NOT NULL";
    public static final String TYPE_BOOL_DEFAULT_0 = "BOOL DEFAULT 0";
    public static final String LIMIT_INTEGER_DEFAULT_0_NOT_NULL = "INTEGER NOT NULL DEFAULT '0'";
    public static final String LIMIT_INTEGER_DEFAULT_1_NOT_NULL = "INTEGER NOT NULL DEFAULT '1'";

    private static final String TAG = "SqlHelper";

    private SqlHelper() {
    }

    public static boolean checkTableExist(SQLiteDatabase db, String tableName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // count(*) always yields exactly one row, which moveToFirst and getInt(0) read; the
            // table name is bound as a parameter.
            cursor = db.rawQuery("SELECT count(*) FROM sqlite_master where type='table' AND name=?", new String[]{tableName});
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            if (count > 0) {
                result = true;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    public static boolean checkColumnExist(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            //查询0条数据,返回参数仅为列名
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            // getColumnIndex returns -1 when the name is absent; a missing table makes rawQuery
            // throw, which ends as false.
            if (cursor != null && (cursor.getColumnIndex(columnName) != -1)) {
                result = true;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    public static void alterTableAddColumn(SQLiteDatabase db, String tableName, String columnName, String columnDefinition) {
        // Errors are not caught here, so adding a column that already exists throws; callers can
        // test first with checkColumnExist.
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + columnDefinition);
    }
    public static void createTable(SQLiteDatabase db, String table, String... columns) {
        // IF NOT EXISTS makes repeated calls no-ops. For example, createTable(db, "t",
        // columnDef("id", TYPE_ID), columnDef("name", TYPE_TEXT)) runs CREATE TABLE IF NOT EXISTS
        // t ( id INTEGER PRIMARY KEY,name TEXT );.
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s ( %s );", table, join(',', columns)));
    }
    public static String columnDef(String field, String definition) {
        return String.format("%s %s", field, definition);
    }

    /**
     * Joins all parts with single spaces, so columnDef("age", TYPE_INTEGER, LIMIT_DEFAULT_0) gives
     * age INTEGER DEFAULT 0. A two-argument call resolves to the fixed-arity overload above, with
     * the same result.
     */
    public static String columnDef(String... columns){
        return join(' ', columns);
    }

    private static String join(char c, String... columns) {
        Iterator<String> it;
        StringBuilder builder = new StringBuilder();
        it = Arrays.asList(columns).iterator();
        // No separator goes before the first element or after the last; an empty array gives an
        // empty string.
        if (it.hasNext()) {
            builder.append(it.next());
            while (it.hasNext()) {
                builder.append(c);
                builder.append(it.next());
            }
        }
        return builder.toString();
    }

}
