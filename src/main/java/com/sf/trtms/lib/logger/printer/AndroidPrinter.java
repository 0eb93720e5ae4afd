/*
 * Each level-specific method becomes one call to the private log(). That call formats the message,
 * finds the caller's stack frame by skipping logger frames, and passes the result to the settings'
 * interceptors in list order. The settings object is shared: every call reads its global tag and
 * interceptor list afresh, and each interceptor is handed the settings before it logs, so changes
 * to the settings apply from the next call on.
 */
package com.sf.trtms.lib.logger.printer;

import android.util.Log;

import com.sf.trtms.lib.logger.LoggerSettings;
import com.sf.trtms.lib.logger.interceptor.Interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Formats a log call (message with its format arguments, or a throwable's stack) and hands it,
 * with the caller's stack line, to each interceptor of the settings whose level it reaches. Calls
 * without a tag use the settings' global tag.
 */
public class AndroidPrinter implements Printer {
    /**
     * How many non-logger stack frames callers() keeps; with 1, only the line that called the
     * logger is passed on.
     */
    private static final int CALLER_DEPTH = 1;

    private final LoggerSettings settings;

    public AndroidPrinter(LoggerSettings settings) {
        this.settings = settings;
    }

    @Override
    public void d(Object object, Object... args) {
        log(Log.DEBUG, settings.getGlobalTag(), format(object, args), false);
    }

    @Override
    public void d(String tag, Object object, Object... args) {
        log(Log.DEBUG, tag, format(object, args), false);
    }

    @Override
    public void e(Throwable throwable) {
        log(Log.ERROR, settings.getGlobalTag(), Log.getStackTraceString(throwable), false);
    }

    @Override
    public void e(String tag, Throwable throwable) {
        log(Log.ERROR, tag, Log.getStackTraceString(throwable), false);
    }

    @Override
    public void e(String tag, String message, Object... args) {
        log(Log.ERROR, tag, format(message, args), false);
    }

    @Override
    public void e(String message, Object... args) {
        log(Log.ERROR, settings.getGlobalTag(), format(message, args), false);
    }

    @Override
    public void w(String tag, String message, Object... args) {
        log(Log.WARN, tag, format(message, args), false);
    }

    @Override
    public void w(String message, Object... args) {
        log(Log.WARN, settings.getGlobalTag(), format(message, args), false);
    }

    @Override
    public void i(String tag, String message, Object... args) {
        log(Log.INFO, tag, format(message, args), false);
    }

    @Override
    public void i(String message, Object... args) {
        log(Log.INFO, settings.getGlobalTag(), format(message, args), false);
    }

    @Override
    public void v(String tag, String message, Object... args) {
        log(Log.VERBOSE, tag, format(message, args), false);
    }

    @Override
    public void v(String message, Object... args) {
        log(Log.VERBOSE, settings.getGlobalTag(), format(message, args), false);
    }

    @Override
    public void wtf(String tag, String message, Object... args) {
        log(Log.ASSERT, tag, format(message, args), false);
    }

    @Override
    public void wtf(String message, Object... args) {
        log(Log.ASSERT, settings.getGlobalTag(), format(message, args), false);
    }

    @Override
    public void crash(String tag, Throwable throwable) {
        log(Log.ERROR, tag, Log.getStackTraceString(throwable), true);
    }

    /**
     * String.format is applied only when args is non-null and non-empty, so format("50%") stays
     * "50%" while format("%d items", 3) gives "3 items"; a null message becomes the text "null".
     */
    private static String format(Object message, Object... args) {
        String text = String.valueOf(message);
        return args == null || args.length == 0 ? text : String.format(text, args);
    }

    /**
     * The stack is walked once per call, before the loop, so every interceptor sees the same
     * caller frames.
     */
    private void log(int level, String tag, String message, boolean crash) {
        String[] callers = callers();
        for (Interceptor interceptor : settings.getInterceptors()) {
            // An interceptor's level is a floor. With Log.WARN it gets WARN, ERROR and ASSERT
            // entries and skips VERBOSE, DEBUG and INFO, since those Log constants rise in that
            // order.
            if (level < interceptor.getLevel()) {
                continue;
            }
            interceptor.setLoggerSettings(settings);
            // Only crash() sets this flag; it still uses the ERROR level for the level check
            // above.
            if (crash) {
                interceptor.crash(level, tag, callers, message);
            } else {
                interceptor.log(level, tag, callers, message);
            }
        }
    }

    /** The frames of the code that called the logger, nearest first. */
    private static String[] callers() {
        List<String> result = new ArrayList<>();
        // The first frame is callers() itself and the next ones are this printer's own methods.
        // All of them lie in the logger package and are skipped, so the first frame kept is
        // outside the logger.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (className.startsWith("com.sf.trtms.lib.logger.")) {
                continue;
            }
            result.add(element.toString());
            if (result.size() == CALLER_DEPTH) {
                break;
            }
        }
        // Holds at most CALLER_DEPTH entries; empty if every frame belongs to the logger package.
        return result.toArray(new String[0]);
    }
}
