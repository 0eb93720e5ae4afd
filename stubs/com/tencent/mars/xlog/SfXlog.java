// Stand-in for the customised Mars xlog: prints to logcat while the console is open and appends lines to the file appenderOpen names.
package com.tencent.mars.xlog;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.log3.Logger2;

public class SfXlog implements Logger2.LogPrinter {

    private static boolean consoleOpen;
    private static File file;

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, String pubKey) {
        new File(logDir).mkdirs();
        // Level, mode, cacheDir and pubKey are ignored and one plain-text file is appended to,
        // unlike Mars xlog, which buffers, compresses and can encrypt into date-named files.
        file = new File(logDir, namePrefix + ".xlog");
    }

    private static void write(int priority, String tag, String log) {
        if (consoleOpen) {
            Log.println(priority, tag, log);
        }
        if (file != null) {
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(tag + " " + log + "\n");
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void warn(String TAG, String fileName, String methodName, int line, int pid, long threadId, long mainThreadId, String log) {
        write(Log.WARN, TAG, log);
    }

    @Override
    public void error(String TAG, String fileName, String methodName, int line, int pid, long threadId, long mainThreadId, String log) {
        write(Log.ERROR, TAG, log);
    }

    @Override
    public void debug(String TAG, String fileName, String methodName, int line, int pid, long threadId, long mainThreadId, String log) {
        write(Log.DEBUG, TAG, log);
    }

    @Override
    public void info(String TAG, String fileName, String methodName, int line, int pid, long threadId, long mainThreadId, String log) {
        write(Log.INFO, TAG, log);
    }
}
