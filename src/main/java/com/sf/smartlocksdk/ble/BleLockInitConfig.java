/*
 * Holds the SDK init settings. The Builder fills in one config object; by default model is Manual
 * and debug and log2File are false.
 */
package com.sf.smartlocksdk.ble;

/**
 * sdk 初始化配置
 */
public class BleLockInitConfig {
    /**
     * Manual：由调用方绑定服务、注册回调；Auto：随应用页面生命周期自动绑定
     */
    public enum Model { Manual, Auto }

    public Model model = Model.Manual;
    public boolean debug;
    public boolean log2File;

    public static class Builder {
        private final BleLockInitConfig config = new BleLockInitConfig();

        public Builder builderModel(Model model) {
            config.model = model;
            return this;
        }

        public Builder builderDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder builderLog2File(boolean log2File) {
            config.log2File = log2File;
            return this;
        }

        /**
         * This returns the same object the builder changed, so calling a builder method after
         * build also changes the config that build already returned.
         */
        public BleLockInitConfig build() {
            return config;
        }
    }
}
