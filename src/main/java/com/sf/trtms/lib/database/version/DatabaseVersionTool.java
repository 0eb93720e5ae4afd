package com.sf.trtms.lib.database.version;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * <p>数据库版本更新管理工具</p>
 *
 */
public class DatabaseVersionTool {

    /**
     * 只处理降级路由节点集合中的最后一个节点
     *
     * @param db            数据库
     * @param rawdb         原始数据库(SQLiteDatabase)
     * @param oldVersion    旧版本号
     * @param downgradeList 降级路由节点集合
     */
    public static void downgrade(Database db, SQLiteDatabase rawdb, int oldVersion, List<AbsVersionDowngradeNode> downgradeList) {
        // Only the last node is considered, and it still has to pass compare. An empty list throws
        // IndexOutOfBoundsException.
        version(db, rawdb, oldVersion, "downgrade error", downgradeList.get(downgradeList.size() - 1));
    }

    /**
     * 依次处理所有需要执行的升级节点
     *
     * @param db          数据库
     * @param rawdb       原始数据库(SQLiteDatabase)
     * @param oldVersion  旧版本号
     * @param upgradeList 升级路由节点集合
     */
    public static void upgrade(Database db, SQLiteDatabase rawdb, int oldVersion, List<AbsVersionUpgradeNode> upgradeList) {
        // Nodes run in list order, not sorted by version.
        version(db, rawdb, oldVersion, "upgrade error", upgradeList.toArray(new AbsVersionUpgradeNode[upgradeList.size()]));
    }

    /**
     * 在事务中执行每个需要处理的节点, 出错时记录日志
     *
     * @param db       数据库
     * @param rawdb    原始数据库(SQLiteDatabase)
     * @param oldVersion 旧版本
     * @param tips       备注
     * @param nodes      节点集合
     */
    private static void version(Database db, SQLiteDatabase rawdb, int oldVersion, String tips, AbsVersionNode... nodes) {
        for (AbsVersionNode node : nodes) {
            // oldVersion stays the same for the whole pass, so each node is judged against the
            // starting version.
            if (node.compare(oldVersion)) {
                // Start version update
                rawdb.beginTransaction();
                try {
                    // Each node gets its own transaction. A node that throws never reaches
                    // setTransactionSuccessful, so its transaction ends unmarked.
                    node.process(db, rawdb);
                    rawdb.setTransactionSuccessful();
                } catch (Exception e) {
                    // A failure is logged and rethrown, so later nodes do not run and the open
                    // fails.
                    Log.e(node.getClass().getName() + tips, e.toString());
                    throw new RuntimeException(node.getClass().getName() + tips, e);
                } finally {
                    // End version update
                    rawdb.endTransaction();
                }
            }
        }
    }
}
