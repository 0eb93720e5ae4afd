/*
 * Static logging facade that formats a message and forwards it, with the process id, the calling
 * thread's id and the main thread's id, to one replaceable LogPrinter. Each entry point first
 * checks that a printer is set, so a null printer silences all logging. The built-in printer
 * writes to android.util.Log only when the shared level is at or below a per-severity threshold,
 * and the starting level of 6 filters out every severity. A device description string is built
 * once at class load from android.os.Build fields.
 */
package app.log3;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Logger2 {
    /**
     * Checked by the default printer: debug needs level at most 1, info at most 2, warn at most 3
     * and error at most 4. The initial 6 passes none of them, while setting 2 lets info, warn and
     * error through.
     */
    public static int level = 6;
    public static LogPrinter defaultPrinter;
    public static LogPrinter printer;

    /**
     * Reads like "VERSION.RELEASE:[…] VERSION.CODENAME:[…] … USER:[…]". If building it throws, the
     * text appended so far is kept.
     */
    public static final String deviceInfo;

    static {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append("VERSION.RELEASE:[" + Build.VERSION.RELEASE);
            builder.append("] VERSION.CODENAME:[" + Build.VERSION.CODENAME);

            builder.append("] VERSION.INCREMENTAL:[" + Build.VERSION.INCREMENTAL);
            builder.append("] BOARD:[" + Build.BOARD);

            builder.append("] DEVICE:[" + Build.DEVICE);
            builder.append("] DISPLAY:[" + Build.DISPLAY);
            builder.append("] FINGERPRINT:[" + Build.FINGERPRINT);
            builder.append("] HOST:[" + Build.HOST);

            builder.append("] MANUFACTURER:[" + Build.MANUFACTURER);
            builder.append("] MODEL:[" + Build.MODEL);
            builder.append("] PRODUCT:[" + Build.PRODUCT);

            builder.append("] TAGS:[" + Build.TAGS);
            builder.append("] TYPE:[" + Build.TYPE);
            builder.append("] USER:[" + Build.USER + "]");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        deviceInfo = builder.toString();
    }


    public static int getLevel() {
        return level;
    }

    public static void debug(String TAG, String log) {
        // Passing null as the varargs array makes argList null, so log is printed verbatim and a
        // '%' in it is never treated as a format specifier.
        debugFormat(TAG, log, null);
    }

    public static void debugFormat(String TAG, String format, Object... argList) {
        if (printer != null) {
            if (argList != null) {
                // A format that doesn't match its arguments makes String.format throw, and the
                // exception reaches the caller without anything being printed.
                format = String.format(format, argList);
            }

            // A null message with no arguments becomes an empty string rather than reaching the
            // printer as null.
            if (format == null) {
                format = "";
            }

            // File name, method name and line are always sent as "", "" and 0, here and in every
            // other entry point.
            printer.debug(TAG, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), format);
        }
    }

    public static void error(String TAG, String log) {
        errorFormat(TAG, log, null);
    }

    public static void errorFormat(String TAG, String format, Object... argList) {
        if (printer != null) {
            if (argList != null) {
                format = String.format(format, argList);
            }

            if (format == null) {
                format = "";
            }

            printer.error(TAG, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), format);
        }
    }

    public static void info(String TAG, String log) {
        infoFormat(TAG, log, null);
    }

    public static void infoFormat(String TAG, String format, Object... argList) {
        if (printer != null) {
            if (argList != null) {
                format = String.format(format, argList);
            }

            if (format == null) {
                format = "";
            }

            printer.info(TAG, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), format);
        }
    }

    /**
     * Compares references, so it is true after setPrinter with any other object, including null,
     * and false again once defaultPrinter is set back.
     */
    public static boolean isPrinterOverridden() {
        return printer != defaultPrinter;
    }

    public static void errorWithTrace(String tag, Throwable t, String format, Object... argList) {
        if (printer != null) {

            if (argList != null) {
                format = String.format(format, argList);
            }

            if (format == null) {
                format = "";
            }
            // Two spaces and then Android's formatted stack trace of t are appended after the
            // message. The whole text goes out through the printer's error method, so it shares
            // error's threshold.
            format = format + "  " + Log.getStackTraceString(t);

            printer.error(tag, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), format);
        }

    }

    /**
     * Receives each log call's tag, source position, process id, current and main thread ids, and
     * the final text.
     */
    public interface LogPrinter {
        void warn(String TAG, String fileName, String methodName, int line, int pid, long threadId, long mainThreadId, String log);

        void error(String TAG, String fileName, String methodName, int line, int pid, long threadId, long mainThreadId, String log);

        void debug(String TAG, String fileName, String methodName, int line, int pid, long threadId, long mainThreadId, String log);

        void info(String TAG, String fileName, String methodName, int line, int pid, long threadId, long mainThreadId, String log);
    }

    static {
        // Runs after the first static block, and both fields point to the same object, which is
        // what isPrinterOverridden compares against.
        defaultPrinter = printer = new LogPrinter() {
            public Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void warn(final String TAG, String fileName, String methodName, int line, int pid, long threadId, long mainThreadId, final String log) {
                if (getLevel() <= 3) {
                    Log.w(TAG, log);
                }
            }

            @Override
            public void error(final String TAG, String fileName, String methodName, int line, int pid, long threadId, long mainThreadId, final String log) {
                if (getLevel() <= 4) {
                    Log.e(TAG, log);
                }
            }

            @Override
            public void debug(final String TAG, String fileName, String methodName, int line, int pid, long threadId, long mainThreadId, final String log) {
                if (getLevel() <= 1) {
                    Log.d(TAG, log);
                }
            }

            @Override
            public void info(final String TAG, String fileName, String methodName, int line, int pid, long threadId, long mainThreadId, final String log) {
                if (getLevel() <= 2) {
                    Log.i(TAG, log);
                }
            }
        };
    }

    /**
     * Replaces the printer for every later call on any thread; null turns all the logging methods
     * into no-ops.
     */
    public static void setPrinter(LogPrinter newPrinter) {
        printer = newPrinter;
    }

    public static void warn(String tag, String log) {
        warnFormat(tag, log, null);
    }

    public static void warnFormat(String TAG, String format, Object... argList) {
        if (printer != null) {
            if (argList != null) {
                format = String.format(format, argList);
            }

            if (format == null) {
                format = "";
            }

            printer.warn(TAG, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), format);
        }
    }
}
