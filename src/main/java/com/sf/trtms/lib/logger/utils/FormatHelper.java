/*
 * Builds log text from plain strings: caller frames, each prefixed with "at " and joined by
 * newlines, then the message below them.
 */
package com.sf.trtms.lib.logger.utils;

/**
 * Text of a log entry: the caller lines, then the message.
 */
public class FormatHelper {

    public static String makeCallerInfos(String[] callers) {
        StringBuilder builder = new StringBuilder();
        for (String caller : callers) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append("at ").append(caller);
        }
        return builder.toString();
    }

    public static String makePrintStack(String callerInfos, String message) {
        // With callers {"A.b(A.java:5)"} and message "hi" the result is "at A.b(A.java:5)\nhi"; a
        // null or empty caller text returns the message alone.
        return callerInfos == null || callerInfos.isEmpty() ? message : callerInfos + "\n" + message;
    }
}
