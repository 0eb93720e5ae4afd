/*
 * Parses number text after trimming it and falls back to a default for null or unparsable text.
 */
package com.sf.trtms.lib.util;

/**
 * Number text from the server to numbers; null or unparsable text gives the default (0).
 */
public class NumberUtil {

    public static double convertToDouble(String value) {
        try {
            // " 12.5 " parses to 12.5; for null, value.trim() throws a NullPointerException, which
            // is caught and gives 0.
            return Double.parseDouble(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0d;
        }
    }

    public static float convertToFloat(String value) {
        // Parses as a double, then narrows the result to float.
        return (float) convertToDouble(value);
    }

    public static long convertToLong(String value) {
        return convertToLong(value, 0L);
    }

    public static long convertToLong(String value, long defaultValue) {
        try {
            // Decimal text fails here: "12.5" gives the default.
            return Long.parseLong(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }
}
