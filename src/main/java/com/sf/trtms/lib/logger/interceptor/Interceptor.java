/*
 * Contract for log sinks: each reports a level, receives records made of level, tag, caller lines
 * and message for normal logs and crashes, and is given the shared settings.
 */
package com.sf.trtms.lib.logger.interceptor;

import com.sf.trtms.lib.logger.LoggerSettings;

public interface Interceptor {
    int getLevel();

    void log(int level, String tag, String[] callers, String message);

    void crash(int level, String tag, String[] callers, String message);

    void setLoggerSettings(LoggerSettings settings);
}
