/*
 * Static lookup data for number handling: length values, two sets of 15-digit waybill prefixes and
 * three sets of codes grouped by split mark, all filled in static blocks when the class loads and
 * read through static getters.
 */
package com.sf.shiva.oms.csm.utils.common.constants;

import java.util.HashSet;
import java.util.Set;

public class CsmUtilsConstants {
    /**
     * Plain length values; nothing in this class checks numbers against them.
     */
    public static final int LENGTH_15 = 15;
    public static final int LENGTH_12 = 12;
    public static final int LENGTH_8 = 8;
    public static final String COMMA = ",";
    /**
     * 15位运单号前缀【SF6、996、666、SKY6】
     */
    public static final Set<String> WAYBILLNO_15_PREFIX_6 = new HashSet<String>();
    /**
     * Counterpart of the prefix-6 set: the same four stems ending in 7 instead of 6, such as SF7
     * and SKY7.
     */
    public static final Set<String> WAYBILLNO_15_PREFIX_7 = new HashSet<String>();


    static {
        WAYBILLNO_15_PREFIX_6.add("SF6");
        WAYBILLNO_15_PREFIX_6.add("996");
        WAYBILLNO_15_PREFIX_6.add("666");
        WAYBILLNO_15_PREFIX_6.add("SKY6");

        WAYBILLNO_15_PREFIX_7.add("SF7");
        WAYBILLNO_15_PREFIX_7.add("997");
        WAYBILLNO_15_PREFIX_7.add("667");
        WAYBILLNO_15_PREFIX_7.add("SKY7");
    }

    /**
     * 使用分割标识
     */

    private static final Set<String> NS_CODE_SPLIT_4 = new HashSet<String>();
    /**
     * The suffix does not give the code length: set 4 mixes four-digit codes 9550 to 9558 with
     * three-digit ones such as 162, set 5 holds the four-digit 9559 and set 7 the five-digit
     * 36000.
     */
    private static final Set<String> NS_CODE_SPLIT_5 = new HashSet<String>();
    private static final Set<String> NS_CODE_SPLIT_7 = new HashSet<String>();

    static {

        NS_CODE_SPLIT_4.add("9550");
        NS_CODE_SPLIT_4.add("9551");
        NS_CODE_SPLIT_4.add("9552");
        NS_CODE_SPLIT_4.add("9553");
        NS_CODE_SPLIT_4.add("9554");
        NS_CODE_SPLIT_4.add("9555");
        NS_CODE_SPLIT_4.add("9556");
        NS_CODE_SPLIT_4.add("9557");
        NS_CODE_SPLIT_4.add("9558");

        NS_CODE_SPLIT_4.add("162");
        NS_CODE_SPLIT_4.add("486");
        NS_CODE_SPLIT_4.add("863");
        NS_CODE_SPLIT_4.add("788");
        NS_CODE_SPLIT_4.add("708");
        NS_CODE_SPLIT_4.add("785");

        NS_CODE_SPLIT_5.add("9559");

        NS_CODE_SPLIT_7.add("36000");

    }

    /**
     * Each getter returns the live HashSet, not a copy, so an add or remove by one caller is seen
     * by every later caller.
     */
    public static Set<String> getNsCodeSplit4() {
        return NS_CODE_SPLIT_4;
    }

    public static Set<String> getNsCodeSplit5() {
        return NS_CODE_SPLIT_5;
    }

    public static Set<String> getNsCodeSplit7() {
        return NS_CODE_SPLIT_7;
    }

    public static Set<String> getWaybillno15Prefix6() {
        return WAYBILLNO_15_PREFIX_6;
    }

    public static Set<String> getWaybillno15Prefix7() {
        return WAYBILLNO_15_PREFIX_7;
    }

    private CsmUtilsConstants() {

    }

}
