/*
 * Holds the startup options for the push SDK: debug mode, file logging, console logging,
 * keep-alive, release hosts and app id. Values are collected on the mutable Builder, and build()
 * copies them once into final fields. Later setter calls on the same Builder therefore do not
 * change a config that was already built.
 */
package com.sf;

/**
 * 推送服务初始化参数配置
 *
 */
public final class SfInitConfig {

    // 是否是debug版本
    public final boolean isDebug;

    // 是否需要log写入文件
    public final boolean isLog2File;

    // 用于区分线上ips
    public final String releaseHosts;

    // appId
    public final String appId;

    // keep alive
    public final boolean isKeepAlive;

    // log开关
    public final boolean showLog;

    /**
     * Reads the builder's private fields directly, which works because Builder is nested. No
     * validation is done, so releaseHosts and appId stay null if their setters are never called.
     */
    public SfInitConfig(Builder builder) {
        this.isDebug = builder.debug;
        this.isLog2File = builder.log2File;
        this.releaseHosts = builder.releaseHosts;
        this.appId = builder.appId;
        this.isKeepAlive = builder.isKeepAlive;
        this.showLog = builder.showLog;
    }

    public static class Builder {

        /**
         * If a setter is never called, debug, file logging and console logging default to off and
         * keep-alive defaults to on.
         */
        private boolean debug = false;

        private boolean log2File = false;

        // release版本使用的hosts
        private String releaseHosts;

        // appId
        private String appId;

        // keep alive
        private boolean isKeepAlive = true;

        // show log
        private boolean showLog = false;

        public Builder() {
        }

        public Builder builderKeepAlive(boolean isKeepAlive) {
            this.isKeepAlive = isKeepAlive;
            return this;
        }

        public Builder builderDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder builderHosts(String releaseHosts) {
            this.releaseHosts = releaseHosts;
            return this;
        }

        public Builder builderAppid(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder builderlog2File(boolean isLog2File) {
            log2File = isLog2File;
            return this;
        }

        public Builder builderShowLog(boolean isShowLog) {
            showLog = isShowLog;
            return this;
        }

        /**
         * Each call creates a new config, so one Builder can produce several configs with
         * different settings.
         */
        public SfInitConfig build() {
            return new SfInitConfig(this);
        }
    }
}
