/*
 * Mutable settings shared between the logger and its interceptors: a debug flag fixed at
 * construction, a global tag and an ordered interceptor list, with setters returning this for
 * chaining.
 */
package com.sf.trtms.lib.logger;

import com.sf.trtms.lib.logger.interceptor.Interceptor;

import java.util.ArrayList;
import java.util.List;

public class LoggerSettings {

    private boolean isDebug;

    private String globalTag;

    private List<Interceptor> interceptors = new ArrayList<>();

    public LoggerSettings(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public LoggerSettings setGlobalTag(String globalTag) {
        this.globalTag = globalTag;
        return this;
    }

    public LoggerSettings add(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show in these settings.
     */
    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public String getGlobalTag() {
        return globalTag;
    }
}
