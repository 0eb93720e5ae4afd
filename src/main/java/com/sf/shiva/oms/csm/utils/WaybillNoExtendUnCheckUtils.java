/*
 * Classifies waybill numbers by the type in the NsCfgBo that NsCfgCache holds for them. Every
 * method takes the same path: MatchRuleBiz.matchRule screens the format, NsCfgCache.getNsTypeBo
 * fetches the configuration, and a null configuration or an unmatched type leaves the answer
 * false. Unlike the TC and validity checks, none of these methods calls CheckCodeBiz.checkCode, so
 * a number is classified without verifying its check code. The methods are static and keep no
 * state of their own; they only read the cache.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckTypeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.constants.NsTypeConstants;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;

/**
 * The methods do not call one another. A caller that needs several classifications for one number
 * repeats the format match and the cache lookup once per call.
 */
public class WaybillNoExtendUnCheckUtils {

    private WaybillNoExtendUnCheckUtils() {
    }

    /**
     * 是否是行政运单号
     *
     * @param waybillNo 运单号
     * @return boolean false：否  true：是
     */
    public static boolean isAdWaybillNo(String waybillNo) {
        // flag is set to true only at the innermost step. A format mismatch, a missing
        // configuration or another type each fall through to return false.
        boolean flag = false;
        // The format check guards the lookup, so strings that fail the rule are never looked up in
        // NsCfgCache.
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // Passes the ADMINISTRATION_TYPE_LIST constant, not a single enum value, through
                // the list-taking overload of equalsNsType.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeConstants.ADMINISTRATION_TYPE_LIST)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是苹果运单号
     *
     * @param waybillNo 运单号
     * @return boolean false：否  true：是
     */
    public static boolean isApple(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // Names only WAYBILL_APPLE; the WAYBILL_APPLE_BBX constant is tested separately by
                // isAppleBbx.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_APPLE)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是苹果BBX运单号
     *
     * @param waybillNo 运单号
     * @return boolean false：否  true：是
     */
    public static boolean isAppleBbx(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // Uses WAYBILL_APPLE_BBX, a different constant from the WAYBILL_BBX tested in
                // isBbxWaybillNo.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_APPLE_BBX)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是BBX运单号
     *
     * @param waybillNo 运单号
     * @return boolean false：否  true：是
     */
    public static boolean isBbxWaybillNo(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // Tests WAYBILL_BBX alone, with no check-code verification, so only the format
                // rule and the configured type decide the result.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_BBX)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是CX运单号
     *
     * @param waybillNo 运单号
     * @return boolean false：否  true：是
     */
    public static boolean isCXWaybillNo(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // A configuration missing from the cache is handled one level up by the null test,
                // so equalsNsType is only called with a non-null NsCfgBo.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_CX)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是同城配运单号
     *
     * @param waybillNo waybillNo
     * @return boolean false：否  true：是
     */
    public static boolean isCityLogistics(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // Compares against the single WAYBILL_CITY_LOGISTICS constant.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_CITY_LOGISTICS)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是免费运单号
     *
     * @param waybillNo 运单号
     * @return boolean false：否  true：是
     */
    public static boolean isFreeWaybillNo(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // As elsewhere in this class, the result depends only on the cached type, not on
                // any part of the number beyond what matchRule checks.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_FREE)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是签回单(重货)
     *
     * @param waybillNo waybillNo
     * @return boolean false：否  true：是
     */
    public static boolean isHeavySignReceipt(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // Tests the single WAYBILL_SIGN_RECEIPT_HEAVY constant, whereas isSignReceipt
                // decides through CheckTypeBiz.isSignReceiptType on the whole configuration.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_SIGN_RECEIPT_HEAVY)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是重货专车
     *
     * @param waybillNo waybillNo
     * @return boolean false：否  true：是
     */
    public static boolean isHeavySpecial(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // Tests only WAYBILL_HEAVY_SPECIAL; isHeavyWaybillNo checks against the
                // HEAVY_TYPE_LIST constant instead.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_HEAVY_SPECIAL)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是大件运单号
     *
     * @param waybillNo waybillNo
     * @return boolean false：否  true：是
     */
    public static boolean isHeavyWaybillNo(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // One of the two methods here, with isAdWaybillNo, that passes a type list
                // (HEAVY_TYPE_LIST) rather than a single enum constant.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeConstants.HEAVY_TYPE_LIST)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是蜂巢运单号
     *
     * @param waybillNo 运单号
     * @return boolean false：否  true：是
     */
    public static boolean isHiveBoxWaybillNo(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // Compares against WAYBILL_HIVEBOX.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_HIVEBOX)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是身份证运单号
     *
     * @param waybillNo 运单号
     * @return boolean false：否  true：是
     */
    public static boolean isIdWaybillNo(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // Compares against WAYBILL_ID.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_ID)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是保单运单号
     *
     * @param waybillNo waybillNo
     * @return boolean false：否  true：是
     */
    public static boolean isPolicyWaybillNo(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // Compares against WAYBILL_POLICY.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_POLICY)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是SB柜运单号
     *
     * @param waybillNo 运单号
     * @return boolean false：否  true：是
     */
    public static boolean isSBCabinetWaybillNo(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // Compares against WAYBILL_SBCABINET.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_SBCABINET)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是SGS运单号
     *
     * @param waybillNo 运单号
     * @return boolean false：否  true：是
     */
    public static boolean isSGSWaybillNo(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // Compares against WAYBILL_SGS.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_SGS)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是扫描运单号
     *
     * @param waybillNo 运单号
     * @return boolean false：否  true：是
     */
    public static boolean isScanWaybillNo(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // Compares against WAYBILL_SCAN.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_SCAN)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是签回单
     *
     * @param waybillNo 运单号
     * @return boolean false：否  true：是
     */
    public static boolean isSignReceipt(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // The only method here that does not use NsTypeBiz. It hands the whole NsCfgBo to
                // CheckTypeBiz.isSignReceiptType, which alone decides the result once the format
                // matches and a configuration is found.
                if (CheckTypeBiz.isSignReceiptType(nsCfgBo)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是特惠件运单号
     *
     * @param waybillNo 运单号
     * @return boolean false：否  true：是
     */
    public static boolean isSpecialOfferWaybillNo(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // Compares against WAYBILL_SPECIALOFFER.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_SPECIALOFFER)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是TC运单号
     *
     * @param waybillNo 运单号
     * @return boolean false：否  true：是
     */
    public static boolean isTCWaybillNo(String waybillNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            if (nsCfgBo != null) {
                // Accepts any number configured as WAYBILL_TC without checking its check code,
                // unlike the TControlNoUtils methods, which also require CheckCodeBiz to pass.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_TC)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

}
