package com.sf.utils;

/**
 * String checks of the push SDK.
 */
public class StringUtils {

    /** True for null and "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
