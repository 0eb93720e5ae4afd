/*
 * Base Application that, on creation, publishes itself through a static getter and runs a start-up
 * Flow of named tasks. Each task wraps one init hook: UtilContext setup with the subclass's root
 * directory, then ARouter, Bugly, Canary, logger, crash helper, database, HTTP and push, grouped
 * under the numbers 1, 2 and 3. Every hook but the UtilContext one is empty here, so a subclass
 * overrides the ones it needs and may add further tasks through addTask before the flow starts.
 */
package com.sf.trtms.lib.base;

import android.app.Application;
import android.text.TextUtils;

import cn.belvetec.appinit.Flow;
import cn.belvetec.appinit.Init;
import cn.belvetec.appinit.Task;

import com.sf.trtms.lib.base.init.InitInterface;
import com.sf.trtms.lib.base.init.TaskCreator;
import com.sf.trtms.lib.util.ApplicationUtil;
import com.sf.trtms.lib.util.UtilContext;

public abstract class BaseApplication extends Application implements InitInterface {

    private static BaseApplication sApplication;

    public static BaseApplication getApplication() {
        return sApplication;
    }

    public abstract String getRootDir();

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before any task is built, so code run by the tasks can already call getApplication.
        sApplication = this;

        Init.init(this);

        Flow flow = new Flow(getClass().getName())
                .addTask(1, initUtilTask())
                .addTask(1, initBuglyTask())
                .addTask(1, initARouterTask())
                .addTask(2, initCanaryTask())
                .addTask(2, initLoggerTask())
                .addTask(3, initCrashHelperTask())
                .addTask(3, initDatabaseTask())
                .addTask(3, initHttpClientTask())
                .addTask(3, initPushClientTask());

        // Last chance for a subclass to add tasks, since Init.start follows immediately.
        addTask(flow);

        Init.start(flow);
    }

    /**
     * Empty hook receiving the flow after the built-in tasks are added; overrides add their own
     * tasks here.
     */
    public void addTask(Flow flow){

    }

    /**
     * 当前是否为应用进程
     */
    public boolean isAppProcess(){
        // Looks up the name of the process running this code by its pid; it equals the package
        // name in the main application process and not in any other process of the app.
        return TextUtils.equals(ApplicationUtil.getProcessName(this, android.os.Process.myPid()), getPackageName());
    }

    /**
     * 初始化 UtilContext
     */
    private Task initUtilTask() {
        // The lambda calls the abstract getRootDir only when this task runs, passing it with this
        // application to UtilContext.
        return TaskCreator.createSimpleTask("Util", getPackageName(),
                () -> UtilContext.init(BaseApplication.this, getRootDir()));
    }

    /**
     * 初始化 ARouter
     */
    private Task initARouterTask() {
        return TaskCreator.createSimpleTask("ARouter", getPackageName(),
                BaseApplication.this::initARouter);
    }

    /**
     * 初始化 Bugly
     */
    private Task initBuglyTask() {
        return TaskCreator.createSimpleTask("Bugly", getPackageName(),
                BaseApplication.this::initBugly);
    }

    /**
     * 初始化 Canary
     */
    private Task initCanaryTask() {
        return TaskCreator.createSimpleTask("Canary", getPackageName(),
                BaseApplication.this::initCanary);
    }

    /**
     * 初始化 Logger
     */
    private Task initLoggerTask() {
        return TaskCreator.createSimpleTask("Logger", getPackageName(),
                BaseApplication.this::initLogger);
    }

    /**
     * 初始化 CrashHelper
     */
    private Task initCrashHelperTask() {
        return TaskCreator.createSimpleTask("CrashHelper", getPackageName(),
                BaseApplication.this::initCrashHelper);
    }

    /**
     * 初始化 Database
     */
    private Task initDatabaseTask() {
        return TaskCreator.createSimpleTask("Database", getPackageName(),
                BaseApplication.this::initDatabase);
    }

    /**
     * 初始化 Http
     */
    private Task initHttpClientTask() {
        return TaskCreator.createSimpleTask("Http", getPackageName(),
                BaseApplication.this::initHttpClient);
    }

    /**
     * 初始化 Push
     */
    private Task initPushClientTask() {
        return TaskCreator.createSimpleTask("Push", getPackageName(),
                BaseApplication.this::initPushClient);
    }

    @Override
    public void initARouter() {}

    @Override
    public void initBugly() {}

    @Override
    public void initCanary() {}

    @Override
    public void initCrashHelper() {}

    @Override
    public void initDatabase() {}

    @Override
    public void initHttpClient() {}

    @Override
    public void initLogger() {}

    @Override
    public void initPushClient() {}

}
