/*
 * Connects greenDAO's open helper to the version nodes. A new database gets its tables from the
 * CreateTableHelper. An upgrade runs every upgrade node whose version is above the old one, in
 * list order. A downgrade considers only the last downgrade node, and runs it only if its version
 * is below the old one. Each node runs in its own transaction through DatabaseVersionTool.
 */
package com.sf.trtms.lib.database.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sf.trtms.lib.database.version.AbsVersionDowngradeNode;
import com.sf.trtms.lib.database.version.AbsVersionUpgradeNode;
import com.sf.trtms.lib.database.version.DatabaseVersionTool;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * 数据库基础Open Helper
 *
 */
public class SimpleDatabaseOpenHelper extends DatabaseOpenHelper {
    /**
     * 数据库表创建工具
     */
    private CreateTableHelper mCreateTableHelper;

    /**
     * 升级路由节点
     */
    private List<AbsVersionUpgradeNode> mUpgradeNodeList;

    /**
     * 降级路由节点
     */
    private List<AbsVersionDowngradeNode> mDowngradeNodeList;

    public SimpleDatabaseOpenHelper(Context context, String name, int version, CreateTableHelper helper, List<AbsVersionUpgradeNode> upgradeNodeList, List<AbsVersionDowngradeNode> downgradeNodeList) {
        super(context, name, version);
        mUpgradeNodeList = upgradeNodeList;
        mDowngradeNodeList = downgradeNodeList;
        mCreateTableHelper = helper;
    }

    @Override
    public void onCreate(Database db) {
        mCreateTableHelper.createTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This callback receives the raw SQLiteDatabase, so it is wrapped to supply the greenDAO
        // Database argument. An empty downgrade list makes DatabaseVersionTool fail with
        // IndexOutOfBoundsException.
        DatabaseVersionTool.downgrade(wrap(db), db, oldVersion, mDowngradeNodeList);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Nodes run in list order. Upgrading from version 3 with nodes for 2, 4 and 5 skips 2,
        // then runs 4 and then 5.
        DatabaseVersionTool.upgrade(db, (SQLiteDatabase) db.getRawDatabase(), oldVersion, mUpgradeNodeList);
    }

    /**
     * 创建表工具类
     *
     */
    public interface CreateTableHelper {
        /**
         * @param db Database
         */
        void createTable(Database db);
    }
}
