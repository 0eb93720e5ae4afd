/*
 * Declares a logging contract with levels d, e, w, i, v and wtf plus crash, each with and without
 * an explicit tag; the message overloads take format arguments as varargs.
 */
package com.sf.trtms.lib.logger.printer;

/**
 * Printer
 * @Description 日志接口工具基类
 */
public interface Printer {

    /**
     * Unlike the other levels, d accepts any Object as its payload rather than a String.
     */
    void d(Object object, Object... args);

    void d(String tag, Object object, Object... args);

    void e(Throwable throwable);

    void e(String tag, Throwable throwable);

    void e(String tag, String message, Object... args);

    void e(String message, Object... args);

    void w(String tag, String message, Object... args);

    void w(String message, Object... args);

    void i(String tag, String message, Object... args);

    void i(String message, Object... args);

    void v(String tag, String message, Object... args);

    void v(String message, Object... args);

    void wtf(String tag, String message, Object... args);

    void wtf(String message, Object... args);

    void crash(String tag, Throwable throwable);
}
