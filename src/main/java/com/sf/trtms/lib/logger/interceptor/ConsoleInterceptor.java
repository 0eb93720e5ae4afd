/*
 * Writes log records to the Android log: log formats the caller lines together with the message
 * through FormatHelper, then splits the text into 4000-character pieces and prints each at the
 * matching Log level. crash takes the same path as log. Nothing is printed unless the settings
 * given through setLoggerSettings have debug on, and those settings must be set before the first
 * log call.
 */
package com.sf.trtms.lib.logger.interceptor;

import android.util.Log;

import com.sf.trtms.lib.logger.LoggerSettings;
import com.sf.trtms.lib.logger.utils.FormatHelper;

public class ConsoleInterceptor implements Interceptor {
    private static final int CHUNK_SIZE = 4000;
    private LoggerSettings loggerSettings;
    /**
     * Reported through getLevel only; log and print do not check it themselves.
     */
    private int mLevel;

    public ConsoleInterceptor(int level) {
        this.mLevel = level;
    }

    @Override
    public int getLevel() {
        return mLevel;
    }

    public String makeCallerInfos(String[] callers) {
        return FormatHelper.makeCallerInfos(callers);
    }

    public String makePrintStack(String callerInfos, String message) {
        return FormatHelper.makePrintStack(callerInfos, message);
    }

    private void logChunk(int level, String tag, String message) {
        // Example: a 9000-character text gives chunkCount 2, printing 0 to 4000 and 4000 to 8000
        // in the loop, then the last 1000 characters after it; text under 4000 characters is
        // printed whole.
        int chunkCount = message.length() / CHUNK_SIZE;
        if (chunkCount > 0) {
            int index = 0;
            int strIndex = 0;
            while (index < chunkCount) {
                int endIndex = strIndex + CHUNK_SIZE;
                print(level, tag, message.substring(strIndex, endIndex));
                strIndex = endIndex;
                index ++;
            }
            print(level, tag, message.substring(strIndex, message.length()));
        } else {
            print(level, tag, message);
        }
    }

    private void print(int level, String tag, String message) {
        if (!loggerSettings.isDebug()) {
            return;
        }
        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, message);
                break;

            case Log.DEBUG:
                Log.d(tag, message);
                break;

            case Log.INFO:
                 Log.i(tag, message);
                break;

            case Log.WARN:
                Log.w(tag, message);
                break;

            case Log.ERROR:
                Log.e(tag, message);
                break;

            case Log.ASSERT:
                Log.wtf(tag, message);
                break;
            // Level values other than the six Log constants are dropped silently.
            default:
                break;

        }
    }

    @Override
    public void crash(int level, String tag, String[] callers, String message) {
        log(level, tag, callers, message);
    }

    @Override
    public void log(int level, String tag, String[] callers, String message) {
        String stackInfo = makeCallerInfos(callers);
        String printStack = makePrintStack(stackInfo, message);
        logChunk(level, tag, printStack);
    }

    @Override
    public void setLoggerSettings(LoggerSettings loggerSettings) {
        this.loggerSettings = loggerSettings;
    }
}
