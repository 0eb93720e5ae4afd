/*
 * Groups NsTypeEnum codes into four read-only lists by family: sign-receipt, heavy, administration
 * and medicine.
 */
package com.sf.shiva.oms.csm.utils.common.constants;

import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 单号类型数组
 */
public class NsTypeConstants {

    private NsTypeConstants() {

    }

    /**
     * A code may sit in more than one list: WAYBILL_SIGN_RECEIPT_HEAVY is in both this list and
     * HEAVY_TYPE_LIST, so a membership check can match two families.
     */
    public static final List<String> SIGN_TYPE_LIST = Collections.unmodifiableList(
            Arrays.asList(NsTypeEnum.WAYBILL_SIGN_RECEIPT.getCode(), NsTypeEnum.WAYBILL_SIGN_RECEIPT_HEAVY.getCode(),
                    NsTypeEnum.WAYBILL_SIGN_RECEIPT_P.getCode()));
    /**
     * These are unmodifiable lists over Arrays.asList, so add, remove or set throws
     * UnsupportedOperationException.
     */
    public static final List<String> HEAVY_TYPE_LIST = Collections.unmodifiableList(
            Arrays.asList(NsTypeEnum.WAYBILL_HEAVY.getCode(), NsTypeEnum.WAYBILL_HEAVY_SPECIAL.getCode(),
                    NsTypeEnum.CHILD_HEAVY.getCode(), NsTypeEnum.WAYBILL_SIGN_RECEIPT_HEAVY.getCode()));
    public static final List<String> ADMINISTRATION_TYPE_LIST = Collections
            .unmodifiableList(Arrays.asList(NsTypeEnum.WAYBILL_AD.getCode(), NsTypeEnum.WAYBILL_AD_P.getCode()));
    public static final List<String> MEDICINE_TYPE_LIST = Collections.unmodifiableList(
            Arrays.asList(NsTypeEnum.WAYBILL_MEDICINE.getCode(), NsTypeEnum.WAYBILL_SIGN_RECEIPT_MEDICINE.getCode()));
}
