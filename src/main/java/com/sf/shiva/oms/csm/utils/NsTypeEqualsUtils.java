/*
 * Tests whether a number's configured type equals one given NsTypeEnum or matches any type in a
 * list. Every method first rejects a null type, or a null or empty list. It then branches on
 * format. A number passing MatchRuleBiz.matchRule is looked up in NsCfgCache and compared through
 * the CheckTypeBiz waybill helpers, while one passing only matchRulePocket is compared through the
 * pocket helpers. The equals variants also require CheckCodeBiz.checkCode on the first branch, the
 * equalsUnCheck variants omit it, and the pocket branch never verifies a check digit.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.CheckTypeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;

import java.util.List;

/**
 * 通用<br>
 * 不同号码校验方法公共类
 */
public class NsTypeEqualsUtils {
    private NsTypeEqualsUtils(){}


    /**
     * 是否某一类型业务号码
     * @param no 判断的号码
     * @param nsTypeEnum 需判断是否是的业务类型
     * @return boolean
     */
    public static boolean equals(String no, NsTypeEnum nsTypeEnum) {
        boolean result = false;
        // A null type short-circuits to false before any format check or cache lookup.
        if ( nsTypeEnum != null ) {
            boolean isLength = MatchRuleBiz.matchRule(no);
            if ( isLength ) {
                NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(no);
                // waybillNoEqualsType decides the type match for general-format numbers. checkCode
                // runs last, only after a configuration and a type match are found.
                if ( nsCfgBo != null && CheckTypeBiz.waybillNoEqualsType(nsCfgBo, nsTypeEnum)
                        && CheckCodeBiz.checkCode(no, nsCfgBo) ) {
                    result = true;
                }
            }
            else if ( MatchRuleBiz.matchRulePocket(no) ) {
                NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(no);
                if ( nsCfgBo != null && CheckTypeBiz.pocketEqualsType(nsCfgBo, nsTypeEnum) ) {
                    result = true;
                }
            }
        }
        return result;
    }


    /**
     * 是否某一类型业务号码
     * 比equals()方法少一个校验码的校验
     * 慎用
     * @see NsTypeEqualsUtils#equals(String, NsTypeEnum)
     * @param no 判断的号码
     * @param nsTypeEnum 需判断是否是的业务类型
     * @return boolean
     */
    public static boolean equalsUnCheck(String no, NsTypeEnum nsTypeEnum) {
        boolean result = false;
        if ( nsTypeEnum != null ) {
            boolean isLength = MatchRuleBiz.matchRule(no);
            if ( isLength ) {
                NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(no);
                // Same as equals, except that a number with the right configured type passes even
                // when its check digit is wrong.
                if ( nsCfgBo != null && CheckTypeBiz.waybillNoEqualsType(nsCfgBo, nsTypeEnum) ) {
                    result = true;
                }
            }
            else if ( MatchRuleBiz.matchRulePocket(no) ) {
                NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(no);
                if ( nsCfgBo != null && CheckTypeBiz.pocketEqualsType(nsCfgBo, nsTypeEnum) ) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 是否某几类类型业务号码
     * @param no 判断的号码
     * @param nsTypes 需判断是否是的业务类型集合
     * @return boolean
     */
    public static boolean equals(String no, List<NsTypeEnum> nsTypes) {
        boolean result = false;
        // A null or empty list yields false, so an empty list matches nothing rather than
        // everything.
        if ( nsTypes != null && !nsTypes.isEmpty() ) {
            boolean isLength = MatchRuleBiz.matchRule(no);
            if ( isLength ) {
                NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(no);
                // waybillNoMatchType and pocketMatchType receive the whole list; the check digit
                // is verified once, after the type test succeeds.
                if ( nsCfgBo != null && CheckTypeBiz.waybillNoMatchType(nsCfgBo, nsTypes)
                        && CheckCodeBiz.checkCode(no, nsCfgBo) ) {
                    result = true;
                }
            }
            else if ( MatchRuleBiz.matchRulePocket(no) ) {
                NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(no);
                if ( nsCfgBo != null && CheckTypeBiz.pocketMatchType(nsCfgBo, nsTypes) ) {
                    result = true;
                }
            }
        }
        return result;
    }


    /**
     * 是否某几类类型业务号码
     * 比equals()方法少一个校验码的校验
     * 慎用
     * @see NsTypeEqualsUtils#equals(String, List)
     * @param no 判断的号码
     * @param nsTypes 需判断是否是的业务类型集合
     * @return boolean
     */
    public static boolean equalsUnCheck(String no, List<NsTypeEnum> nsTypes) {
        boolean result = false;
        if ( nsTypes != null && !nsTypes.isEmpty() ) {
            boolean isLength = MatchRuleBiz.matchRule(no);
            if ( isLength ) {
                NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(no);
                // Type match alone decides here, with no check-digit step on either branch.
                if ( nsCfgBo != null && CheckTypeBiz.waybillNoMatchType(nsCfgBo, nsTypes) ) {
                    result = true;
                }
            }
            else if ( MatchRuleBiz.matchRulePocket(no) ) {
                NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(no);
                if ( nsCfgBo != null && CheckTypeBiz.pocketMatchType(nsCfgBo, nsTypes) ) {
                    result = true;
                }
            }
        }
        return result;
    }
}
