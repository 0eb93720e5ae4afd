/*
 * Recognises assorted numbers: asset, cage vehicle, drone box, paper box and seal. Most methods
 * pass the number through MatchRuleBiz.matchRule, fetch its configuration from NsCfgCache, compare
 * the configured type by prefix or exact value, and verify the check digit with
 * CheckCodeBiz.checkCode. isCageVehicleNo is the exception: numbers failing matchRule go to
 * SHUtils.isCageVehicleNo15, which applies its own format rule and digit-sum check.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypePrefixEnum;

/**
 * 其他号码工具类
 */
public class OtherNoUtils {
    private OtherNoUtils(){}

    /**
     * 是否是资产编码
     * @param assetNo 需校验的号码
     * @return boolean
     */
    public static boolean isAssetNo(String assetNo) {
        boolean result = false;
        boolean isLength = MatchRuleBiz.matchRule(assetNo);
        if ( isLength ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(assetNo);
            // Prefix test, so any type under the ASSET prefix counts.
            if ( nsCfgBo != null && NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.ASSET)
                    && CheckCodeBiz.checkCode(assetNo, nsCfgBo) ) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否笼车编码
     * @param cageNo 需校验的号码
     * @return boolean
     */
    public static boolean isCageVehicleNo(String cageNo) {
        if ( MatchRuleBiz.matchRule(cageNo) ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(cageNo);
            // When matchRule passes, the configuration alone decides; SHUtils is not consulted
            // even if the lookup finds nothing.
            return ( nsCfgBo != null && NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.TC_CAGEVEHICLE)
                    && CheckCodeBiz.checkCode(cageNo, nsCfgBo) );
        }
        else {
            // Only numbers that fail matchRule reach this rule, so each number is judged by
            // exactly one of the two checks.
            return SHUtils.isCageVehicleNo15(cageNo);
        }
    }

    /**
     * 是否丰翼机型
     * @param boxNo 需校验的号码
     * @return boolean
     */
    public static boolean isFEBox(String boxNo) {
        boolean result = false;
        boolean isLength = MatchRuleBiz.matchRule(boxNo);
        if ( isLength ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(boxNo);
            // Exact type comparison, so only FE_BOX qualifies.
            if ( nsCfgBo != null && NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.FE_BOX)
                    && CheckCodeBiz.checkCode(boxNo, nsCfgBo) ) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否文件箱
     * @param boxNo 需校验的号码
     * @return boolean
     */
    public static boolean isRecyclePaperBox(String boxNo) {
        boolean result = false;
        boolean isLength = MatchRuleBiz.matchRule(boxNo);
        if ( isLength ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(boxNo);
            // Exact type comparison against TC_RECYCLE_PAPER_BOX, then the check digit.
            if ( nsCfgBo != null && NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.TC_RECYCLE_PAPER_BOX)
                    && CheckCodeBiz.checkCode(boxNo, nsCfgBo) ) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否封签
     * @param sealNo 需校验的号码
     * @return boolean
     */
    public static boolean isSealNo(String sealNo) {
        boolean result = false;
        boolean isLength = MatchRuleBiz.matchRule(sealNo);
        if ( isLength ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(sealNo);
            // Prefix test on SEAL, then the check digit.
            if ( nsCfgBo != null && NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.SEAL)
                    && CheckCodeBiz.checkCode(sealNo, nsCfgBo) ) {
                result = true;
            }
        }
        return result;
    }
}
