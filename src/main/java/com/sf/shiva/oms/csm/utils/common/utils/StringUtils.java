/*
 * isBlank treats null, the empty string and any string that trim empties (characters up to U+0020)
 * as blank; isNotBlank is its negation.
 */
package com.sf.shiva.oms.csm.utils.common.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    private StringUtils() {

    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
