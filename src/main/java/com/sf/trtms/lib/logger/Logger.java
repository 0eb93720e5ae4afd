/*
 * Static logging facade that forwards every call to a single Printer. init must run first: it
 * builds the settings with the debug flag and the tag SfLogger, creates an Android printer around
 * them, and returns the settings so callers can add interceptors afterwards. Until init runs, the
 * printer field is null and each logging method throws a NullPointerException.
 */
package com.sf.trtms.lib.logger;

import com.sf.trtms.lib.logger.printer.AndroidPrinter;
import com.sf.trtms.lib.logger.printer.Printer;

public class Logger {

    private static final String DEFAULT_TAG = "SfLogger";

    /**
     * Replaced by each init call, so a second init discards the previous printer and its settings.
     */
    private static Printer printer;

    private Logger() {
    }

    /**
     * Initialize the logger with an Android printer and return its settings.
     */
    public static LoggerSettings init(boolean isDebug) {
        LoggerSettings settings = new LoggerSettings(isDebug).setGlobalTag(DEFAULT_TAG);
        printer = new AndroidPrinter(settings);
        return settings;
    }

    /**
     * Log detailed information.
     */
    public static void v(String message, Object... args) {
        printer.v(message, args);
    }

    public static void v(String tag, String message, Object... objects) {
        printer.v(tag, message, objects);
    }

    /**
     * Log debugging information.
     */
    public static void d(String message, Object... args) {
        printer.d(message, args);
    }

    public static void d(String tag, String message, Object... objects) {
        printer.d(tag, message, objects);
    }

    public static void d(Object object) {
        printer.d(object);
    }

    /**
     * A call such as d("a", "b") binds here rather than to the tag overload, because Java prefers
     * this fixed-arity match, so "a" becomes the message; the object is forwarded with an explicit
     * empty argument array.
     */
    public static void d(String message, Object object) {
        printer.d(message, object, new Object[0]);
    }

    /**
     * Log general information.
     */
    public static void i(String message, Object... args) {
        printer.i(message, args);
    }

    public static void i(String tag, String message, Object... objects) {
        printer.i(tag, message, objects);
    }

    /**
     * Log error messages.
     */
    public static void e(String message, Object... args) {
        printer.e(message, args);
    }

    public static void e(String tag, String message, Object... objects) {
        printer.e(tag, message, objects);
    }

    public static void e(String tag, Throwable throwable) {
        printer.e(tag, throwable);
    }

    public static void e(Throwable throwable) {
        printer.e(throwable);
    }

    /**
     * Log warning messages.
     */
    public static void w(String message, Object... args) {
        printer.w(message, args);
    }

    public static void w(String tag, String message, Object... objects) {
        printer.w(tag, message, objects);
    }

    /**
     * Log serious problems.
     */
    public static void wtf(String message, Object... args) {
        printer.wtf(message, args);
    }

    public static void wtf(String tag, String message, Object... objects) {
        printer.wtf(tag, message, objects);
    }

    public static void crash(String tag, Throwable throwable) {
        printer.crash(tag, throwable);
    }
}
