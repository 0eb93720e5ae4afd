/*
 * Null-or-empty string test; text made only of whitespace does not count as empty.
 */
package com.sf.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
