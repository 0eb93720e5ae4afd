/*
 * Opens a greenDAO database and keeps one session on it. The constructor asks the subclass for its
 * upgrade and downgrade nodes, its table creator and its DaoMaster, then hands them to
 * SimpleDatabaseOpenHelper. Opening the writable database runs any create, upgrade or downgrade
 * before the session is made. Callers then fetch DAOs from that session through getDao.
 */
package com.sf.trtms.lib.database.core;

import android.content.Context;

import com.sf.trtms.lib.database.version.AbsVersionDowngradeNode;
import com.sf.trtms.lib.database.version.AbsVersionUpgradeNode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

/**
 * 数据库管理
 *
 */
public abstract class AbsDatabaseManager<MASTER extends AbstractDaoMaster, SESSION extends AbstractDaoSession> {

    /**
     * 上下文
     */
    public Context mContext;

    /**
     * Session
     */
    public SESSION mDaoSession;

    public AbsDatabaseManager(Context context, String dbName, int version) {
        mContext = context;
        List<AbsVersionUpgradeNode> upgradeNodeList = new ArrayList<>();
        List<AbsVersionDowngradeNode> downgradeNodeList = new ArrayList<>();
        // These abstract methods are called from the base constructor, before subclass field
        // initializers run, so implementations must not depend on subclass instance fields.
        initUpgradeNodeList(upgradeNodeList);
        initDowngradeNodeList(downgradeNodeList);
        SimpleDatabaseOpenHelper openHelper = new SimpleDatabaseOpenHelper(context.getApplicationContext(), dbName, version,
                createTable(), upgradeNodeList, downgradeNodeList);
        // getWritableDb opens the database here, so the create, upgrade or downgrade callbacks run
        // inside this constructor. Any exception a failing version node throws also surfaces from
        // this constructor.
        MASTER master = getDaoMaster(openHelper.getWritableDb());
        // The session is created once and shared by every getDao call on this manager.
        mDaoSession = (SESSION) master.newSession();
    }

    /**
     * 升级
     *
     * @param upgradeNodeList 升级列表
     */
    public abstract void initUpgradeNodeList(List<AbsVersionUpgradeNode> upgradeNodeList);

    /**
     * 降级
     *
     * @param downgradeNodeList 降级列表
     */
    public abstract void initDowngradeNodeList(List<AbsVersionDowngradeNode> downgradeNodeList);

    /**
     * 创建表
     *
     * @return 创建表工具
     */
    public abstract SimpleDatabaseOpenHelper.CreateTableHelper createTable();

    /**
     * 初始化DaoMaster
     * @param database 数据库
     * @return DaoMaster
     */
    public abstract MASTER getDaoMaster(Database database);

    /**
     * 获取dao
     *
     * @param entityClass Entity类型
     * @param <T>         Dao类型
     * @return dao
     */
    public <T> T getDao(final Class<?> entityClass) {
        // The cast is unchecked, so asking for a T that does not match the DAO registered for
        // entityClass fails with ClassCastException where the result is used.
        return (T) mDaoSession.getDao(entityClass);
    }
}
