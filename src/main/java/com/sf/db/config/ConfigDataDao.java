/*
 * Key/value store over the config table of the shared database. addOrUpdate keeps one row per key:
 * it queries first and then inserts, updates or replaces. queryByKey reads the value back. Each
 * public insert, delete, update and query call fetches the writable database from SfDatabaseHelper
 * and acts on this table only. The private helpers wrap these calls in try/catch, so a failure
 * becomes false, null or an empty string instead of an exception.
 */
package com.sf.db.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.sf.db.SfDatabaseHelper;
import com.sf.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfigDataDao {
    private Context mContext;
    /**
     * Created lazily. Only the application context of the first caller is kept.
     */
    private static ConfigDataDao sSharedDataDao;
    private String mTableName = "config";

    private ConfigDataDao(Context context) {
        // Keeping the application context means the DAO does not hold on to a shorter-lived
        // context.
        mContext = context.getApplicationContext();
    }

    private boolean add(ConfigDataBean data) {
        boolean isSuccessfully = false;
        try {
            ContentValues values = new ContentValues();
            values.put("key", data.getKey());
            values.put("value", data.getValue());
            long insert = insert(values);
            // insert returns the new row id, or -1 on failure, so only a positive id counts as
            // success.
            isSuccessfully = insert > 0;
        } catch (Exception e) {
            LogUtils.e(e, "");
        }
        return isSuccessfully;
    }

    private boolean deleteByKey(String key) {
        boolean isSuccessfully = true;
        int delete = 0;
        try {
            delete = delete("key" + "=? ", new String[]{key});
        } catch (Exception e) {
            LogUtils.e(e, "");
        }
        // Deleting zero rows counts as failure, the same as an exception.
        if (delete <= 0) {
            isSuccessfully = false;
        }
        return isSuccessfully;
    }

    public static ConfigDataDao getInstance(Context context) {
        if (sSharedDataDao == null) {
            sSharedDataDao = new ConfigDataDao(context.getApplicationContext());
        }
        return sSharedDataDao;
    }

    private List<ConfigDataBean> queryCursor(Cursor cursor) {
        List<ConfigDataBean> configDataBeanList = new ArrayList<>();
        try {
            if (cursor != null) {
                ConfigDataBean configDataBean;
                while (cursor.moveToNext()) {
                    configDataBean = new ConfigDataBean();
                    configDataBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    configDataBean.setKey(cursor.getString(cursor.getColumnIndex("key")));
                    configDataBean.setValue(cursor.getString(cursor.getColumnIndex("value")));
                    configDataBeanList.add(configDataBean);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e, "");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return configDataBeanList;
    }

    private List<ConfigDataBean> queryList(String key) {
        Cursor cursor = null;
        try {
            cursor = query(null, "key" + " =? ", new String[]{key}, null);
            return queryCursor(cursor);
        } catch (Exception e) {
            LogUtils.e(e, "");
            // A null result tells addOrUpdate that the lookup failed. addOrUpdate handles that the
            // same as having no row and inserts.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    private boolean update(ConfigDataBean data) {
        boolean isSuccessfully = true;
        // Starts at -1 so that an exception also gives false.
        int update = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("value", data.getValue());
            update = update(values, "key" + "=? ", new String[]{data.getKey()});
        } catch (Exception e) {
            LogUtils.e(e, "");
        }
        if (update <= 0) {
            isSuccessfully = false;
        }
        return isSuccessfully;
    }

    public boolean addOrUpdate(ConfigDataBean data) {
        List<ConfigDataBean> configDataBeanList = queryList(data.getKey());
        // Example: no row for "k" means an insert; one row means its value is updated; three rows
        // for "k" are all deleted and one new row is inserted, which leaves exactly one.
        if (configDataBeanList == null || configDataBeanList.isEmpty()) {
            return add(data);
        }
        if (configDataBeanList.size() == 1) {
            // Only the value column is rewritten; the key stays as it is.
            return update(data);
        }
        deleteByKey(data.getKey());
        return add(data);
    }

    public int delete(String where, String[] whereArgs) {
        SQLiteDatabase db = SfDatabaseHelper.getInstance(mContext).getWritableDatabase();
        return db.delete(mTableName, where, whereArgs);
    }

    public long insert(ContentValues values) {
        SQLiteDatabase db = SfDatabaseHelper.getInstance(mContext).getWritableDatabase();
        return db.insert(mTableName, null, values);
    }

    public Cursor query(String[] projection, String where, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();

        sqLiteQueryBuilder.setTables(mTableName);

        // Reads also use the writable database, which opens or upgrades the file on first use.
        return sqLiteQueryBuilder.query(SfDatabaseHelper.getInstance(mContext).getWritableDatabase(), projection, where, selectionArgs,
                null, null, sortOrder);
    }

    public String queryByKey(String key) {
        Cursor cursor = null;
        try {
            cursor = query(null, "key" + " =? ", new String[]{key}, null);
            List<ConfigDataBean> configDataBeanList = queryCursor(cursor);
            // A missing key and a failed query both return an empty string, so callers cannot tell
            // them apart from a stored empty value.
            if (configDataBeanList.isEmpty()) {
                return "";
            }
            // If a key has several rows, the first row the query returns wins.
            return configDataBeanList.get(0).getValue();
        } catch (Exception e) {
            LogUtils.e(e, "");
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public int update(ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = SfDatabaseHelper.getInstance(mContext).getWritableDatabase();
        return db.update(mTableName, values, where, whereArgs);
    }
}
