/*
 * Cuts a prefix off a number string. The cut length depends on the string's length and on which
 * configured prefix set it starts with, falling back to 5 characters for 15-character strings and
 * 3 otherwise.
 */
package com.sf.shiva.oms.csm.utils.common.utils;

import com.sf.shiva.oms.csm.utils.common.constants.CsmUtilsConstants;

/**
 * 单号编码(nsCode)截取工具类
 */
public class NsCodeUtils {

    private NsCodeUtils() {

    }

    /**
     * 15位：前缀在WAYBILLNO_15_PREFIX_6/7中取前6/7位，否则前5位；
     * 12位：前缀在NS_CODE_SPLIT_4/5/7中取前4/5/7位，否则前3位；其余(8位封签物袋号)取前3位
     */
    public static String getNsCode(String waybillNo) {
        // waybillNo must not be null and must be at least 3 characters long, otherwise length() or
        // substring throws.
        int length = waybillNo.length();
        if (CsmUtilsConstants.LENGTH_15 == length) {
            // The 6-character set is tested before the 7-character set, so a number that matches
            // both is cut to 6.
            if (startsWithAny(waybillNo, CsmUtilsConstants.getWaybillno15Prefix6())) {
                return waybillNo.substring(0, 6);
            }
            if (startsWithAny(waybillNo, CsmUtilsConstants.getWaybillno15Prefix7())) {
                return waybillNo.substring(0, 7);
            }
            return waybillNo.substring(0, 5);
        }
        // A 12-character number that matches none of the three sets falls through to the
        // 3-character cut below, as do all other lengths.
        if (CsmUtilsConstants.LENGTH_12 == length) {
            if (startsWithAny(waybillNo, CsmUtilsConstants.getNsCodeSplit4())) {
                return waybillNo.substring(0, 4);
            }
            if (startsWithAny(waybillNo, CsmUtilsConstants.getNsCodeSplit5())) {
                return waybillNo.substring(0, 5);
            }
            if (startsWithAny(waybillNo, CsmUtilsConstants.getNsCodeSplit7())) {
                return waybillNo.substring(0, 7);
            }
        }
        return waybillNo.substring(0, 3);
    }

    private static boolean startsWithAny(String no, java.util.Set<String> prefixes) {
        // An empty prefix set never matches, so that branch is skipped.
        for (String prefix : prefixes) {
            if (no.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
