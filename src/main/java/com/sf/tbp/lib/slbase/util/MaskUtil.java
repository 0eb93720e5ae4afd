/*
 * Masks a span of characters in a string, as used for ID card numbers.
 */
package com.sf.tbp.lib.slbase.util;

import android.text.TextUtils;

public class MaskUtil {
    /**
     * 获取字符串掩码，将指定字符替换为* 号
     */
    public static String getMaskString(String data, char maskFlag, int start, int end) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }

        // start and end are inclusive indexes; an inverted or out-of-range span leaves data
        // unchanged.
        if (end < start || start < 0 || end > data.length() - 1) {
            return data;
        }

        int maskLength = end - start + 1;

        StringBuilder newStringBuilder = new StringBuilder(data.length());

        //起始点之前部分
        if (start > 0) {
            newStringBuilder.append(data, 0, start);
        }

        //起始到结束点之间
        for (int i = 0; i < maskLength; i++) {
            newStringBuilder.append(maskFlag);
        }

        //结束点之后部分
        if (end < data.length() - 1) {
            newStringBuilder.append(data.substring(end + 1));
        }
        return newStringBuilder.toString();
    }

    /**
     * 获取证件号 * 号掩码
     */
    public static String getMaskedIdCard(String idCard) {
        // Keeps the first four and last four characters: an 18-character number gets ten '*', and
        // 8 characters or fewer come back unmasked because end falls below start.
        return getMaskString(idCard, '*', 4, idCard.length() - 5);
    }
}
