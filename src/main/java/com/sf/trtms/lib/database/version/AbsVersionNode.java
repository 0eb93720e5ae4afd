package com.sf.trtms.lib.database.version;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

/**
 * <p>数据库版本更新节点基本</p>
 *
 */

public abstract class AbsVersionNode {

    /**
     * 数据库改造版本
     */
    public int mVersion;

    /**
     * mVersion is the schema version the node targets. compare is always given the version from
     * before the open, never a version updated as nodes run.
     */
    public AbsVersionNode(int version) {
        mVersion = version;
    }

    /**
     * 比较数据库版本号
     *
     * @param version 旧版本号
     * @return 若需要执行该节点, 则返回true
     */
    public abstract boolean compare(int version);

    /**
     * 数据库更新处理
     *
     * @param db       数据库
     * @param rawdb    原始数据库(SQLiteDatabase)
     */
    public abstract void process(Database db, SQLiteDatabase rawdb);
}
