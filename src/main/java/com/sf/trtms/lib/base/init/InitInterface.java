/*
 * Declares one no-argument hook per setup step; nothing here fixes their call order.
 */
package com.sf.trtms.lib.base.init;

/**
 * 第三方SDK初始化接口
 */

public interface InitInterface {
    void initARouter();

    void initDatabase();

    void initHttpClient();

    void initBugly();

    void initCrashHelper();

    void initCanary();

    void initLogger();

    void initPushClient();
}
