/*
 * Buffers event batches in SQLite until they are reported. insert stores a list in one
 * transaction, query fetches the oldest row for an appId, and delete removes a row by its id once
 * it is sent. All three synchronize on the helper, so they never interleave on one instance.
 */
package com.sf.gather.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.StatFs;

import com.sf.gather.log.DebugLoger;
import com.sf.gather.model.QueryModel;

import java.util.List;

/**
 * Stores the batches (QueryModel) of one appId until they are reported.
 */
public class DBHelper extends AbstractOpenHelper {
    private static final String TAG = "DBHelper";

    /**
     * Both limits start at M_10 and can be changed through the setters before inserting.
     */
    private long maxSize = M_10;
    private long minFreeSize = M_10;

    public DBHelper(Context context, String appId) {
        super(context, appId);
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public void setMinFreeSize(long minFreeSize) {
        this.minFreeSize = minFreeSize;
    }

    /**
     * Nothing is stored while the database file has reached maxSize or the disk has less than
     * minFreeSize free. Returns the number of events stored.
     */
    public synchronized int insert(List<QueryModel> queryModels) {
        // The size check runs before writing, so a batch may push the file past maxSize and only
        // the next insert is refused. A missing file passes.
        if (dbFile.exists() && dbFile.length() >= maxSize) {
            DebugLoger.e(TAG, "insert refused: db size=" + dbFile.length() + " >= " + maxSize);
            return 0;
        }
        // Free space is read from the data partition given by Environment.getDataDirectory().
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        if (statFs.getAvailableBytes() < minFreeSize) {
            DebugLoger.e(TAG, "insert refused: free size=" + statFs.getAvailableBytes() + " < " + minFreeSize);
            return 0;
        }
        int saved = 0;
        SQLiteDatabase db = getWritableDatabase();
        // The batch commits as one unit. An exception is logged and the transaction ends without
        // being marked successful, so its rows are rolled back.
        db.beginTransaction();
        try {
            for (QueryModel model : queryModels) {
                ContentValues values = new ContentValues();
                values.put(QueryColumn.BODY, model.body);
                values.put(QueryColumn.HEADER, model.header);
                values.put(QueryColumn.CREATE_TIME, model.createTime);
                values.put(QueryColumn.APPID, model.appId);
                values.put(QueryColumn.FROM_TIME, model.fromTime);
                values.put(QueryColumn.TO_TIME, model.toTime);
                values.put(QueryColumn.COUNT, model.count);
                values.put(QueryColumn.TYPE, model.type);
                // Writes the new row id back into the model, or -1 when SQLite rejects the row. A
                // -1 row adds nothing to saved.
                model.id = db.insert(QueryTable.NAME, null, values);
                if (model.id != -1) {
                    // Counts events, not rows: batches with counts 20 and 30 return 50.
                    saved += model.count;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DebugLoger.e(TAG, "insert", e);
        } finally {
            db.endTransaction();
        }
        return saved;
    }

    /**
     * The oldest stored batch of appId, or null when there is none.
     */
    public synchronized QueryModel query(String appId) {
        // Rows ascend by _ID, so limit 1 gives the earliest inserted batch of that appId.
        try (Cursor cursor = getReadableDatabase().query(QueryTable.NAME, null, QueryColumn.APPID + "=?",
                new String[]{appId}, null, null, QueryColumn._ID + " ASC", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            QueryModel model = new QueryModel();
            model.id = cursor.getLong(cursor.getColumnIndexOrThrow(QueryColumn._ID));
            model.body = cursor.getString(cursor.getColumnIndexOrThrow(QueryColumn.BODY));
            model.header = cursor.getString(cursor.getColumnIndexOrThrow(QueryColumn.HEADER));
            model.createTime = cursor.getLong(cursor.getColumnIndexOrThrow(QueryColumn.CREATE_TIME));
            model.appId = cursor.getString(cursor.getColumnIndexOrThrow(QueryColumn.APPID));
            model.fromTime = cursor.getLong(cursor.getColumnIndexOrThrow(QueryColumn.FROM_TIME));
            model.toTime = cursor.getLong(cursor.getColumnIndexOrThrow(QueryColumn.TO_TIME));
            model.count = cursor.getInt(cursor.getColumnIndexOrThrow(QueryColumn.COUNT));
            model.type = cursor.getInt(cursor.getColumnIndexOrThrow(QueryColumn.TYPE));
            return model;
        } catch (Exception e) {
            // A read error is logged and reported as null, the same as an empty table.
            DebugLoger.e(TAG, "query", e);
            return null;
        }
    }

    public synchronized void delete(long id) {
        // Deleting an id that is already gone removes nothing and raises no error.
        getWritableDatabase().delete(QueryTable.NAME, QueryColumn._ID + "=?", new String[]{String.valueOf(id)});
    }
}
