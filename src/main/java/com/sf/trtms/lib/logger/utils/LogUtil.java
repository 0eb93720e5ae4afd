package com.sf.trtms.lib.logger.utils;

import android.text.format.DateFormat;

public class LogUtil {

  private static final String CRASH_MARK = "-crash";
  private static final String SUFFIX = ".log";

  /**
   * 获取目前时间格式为 yyyy-MM-dd 的 log 文件名称
   *
   * @param isCrashLog 是 crash log
   * @return log 文件名称
   */
  public static String getLogFileName(boolean isCrashLog) {
    // Uses the device's local date, so each day gets one file, with crash logs in a separate
    // "yyyy-MM-dd-crash.log".
    return DateFormat.format("yyyy-MM-dd", System.currentTimeMillis())
        + (isCrashLog ? CRASH_MARK : "")
        + SUFFIX;
  }
}
