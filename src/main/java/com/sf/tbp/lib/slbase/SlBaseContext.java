/*
 * Holds the slbase settings for the whole process in one instance, which a Builder fills and
 * build() publishes. Until build() runs, getBaseContext throws IllegalStateException. build() also
 * starts the logger, preference, toast and HTTP helpers, so it must run before any code that reads
 * the settings or sends a request. Building again replaces the instance and runs those helpers'
 * init once more.
 */
package com.sf.tbp.lib.slbase;

import android.content.Context;

import com.sf.tbp.lib.slbase.domain.AppNameType;
import com.sf.tbp.lib.slbase.network.SlHttp;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.init.SharedPreferenceUtil;
import com.sf.trtms.lib.util.init.ToastUtil;

/**
 * slbase 全局配置：应用启动时通过 Builder...build() 初始化
 */
public class SlBaseContext {

    /**
     * Written only by build(); volatile so that other threads see the published instance.
     */
    private static volatile SlBaseContext sBaseContext;

    private Context context;
    private boolean debug;
    private String appName;
    private int appType;
    private String clientType;
    private String env;
    private String deviceId;
    private String logDir;

    private SlBaseContext() {
    }

    public static SlBaseContext getBaseContext() {
        if (sBaseContext == null) {
            throw new IllegalStateException("please build SlBaseContext first.");
        }
        return sBaseContext;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The context is never null here, because build() refuses to publish without one.
     */
    public String getApplicationId() {
        return context.getPackageName();
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * True only when appName equals the SL name exactly; a null appName gives false.
     */
    public boolean isSL() {
        return AppNameType.SL.equals(appName);
    }

    public String getAppName() {
        return appName;
    }

    public int getAppType() {
        return appType;
    }

    public String getClientType() {
        return clientType;
    }

    public String getEnv() {
        return env;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLogDir() {
        return logDir;
    }

    public static class Builder {
        private final SlBaseContext baseContext = new SlBaseContext();

        public Builder setContext(Context context) {
            // Keeps the application context rather than the one passed in, so an activity given
            // here is not held for the life of the process; a null argument throws here.
            baseContext.context = context.getApplicationContext();
            return this;
        }

        public Builder setDebug(boolean debug) {
            baseContext.debug = debug;
            return this;
        }

        public Builder setAppName(@AppNameType String appName) {
            baseContext.appName = appName;
            return this;
        }

        public Builder setAppType(int appType) {
            baseContext.appType = appType;
            return this;
        }

        public Builder setClientType(String clientType) {
            baseContext.clientType = clientType;
            return this;
        }

        public Builder setEnv(String env) {
            baseContext.env = env;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            baseContext.deviceId = deviceId;
            return this;
        }

        public Builder setLogDir(String logDir) {
            baseContext.logDir = logDir;
            return this;
        }

        public SlBaseContext build() {
            // Only the context is checked; any other setting left unset stays null or 0.
            if (baseContext.context == null) {
                throw new IllegalArgumentException("context must not be null.");
            }
            // Published before the init calls below, so getBaseContext already works while they
            // run.
            sBaseContext = baseContext;
            // SfRequest logs each request through Logger, which needs its printer
            Logger.init(baseContext.debug);
            // and the dates of the wallet's screens read the server time gap from SharedPreferenceUtil
            SharedPreferenceUtil.init(baseContext.context);
            // and their messages show through ToastUtil, which needs the context too
            ToastUtil.init(baseContext.context);
            // slbase 的网络请求(SfRequest)由 SlHttp 初始化的 SfHttpClient 发出
            SlHttp.getSlHttp().initSlHttp();
            return baseContext;
        }
    }
}
