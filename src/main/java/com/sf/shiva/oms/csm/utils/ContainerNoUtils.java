/*
 * Decides whether a number belongs to a container category: sealed bag, collection bag, cage,
 * pocket, vehicle, or one of several exact container types. Every method runs the same pipeline.
 * The number must pass MatchRuleBiz.matchRule, its configuration is fetched through
 * NsCfgCache.getNsTypeBo, the configured type is compared against a prefix or an exact NsTypeEnum,
 * and CheckCodeBiz.checkCode verifies the check digit. Pocket numbers use the separate
 * matchRulePocket rule and skip the check-digit step. A failed step or a missing configuration
 * leaves the result false.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.CheckTypeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypePrefixEnum;

/**
 * 容器工具类
 */
public class ContainerNoUtils {
    private ContainerNoUtils(){}
    /**
     * 是否封签袋号
     * @param containerNo 需校验的号码
     * @return boolean
     */
    public static boolean isBagNo(String containerNo) {
        boolean result = false;
        // The cache lookup and type checks run only after this format rule passes, so numbers that
        // fail it never reach NsCfgCache.
        boolean isLength = MatchRuleBiz.matchRule(containerNo);
        if ( isLength ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(containerNo);
            // This is a prefix test rather than equality, so any configured type starting with
            // CONTAINER_BAG counts; because of && ordering, checkCode runs only once a
            // configuration exists and its type fits.
            if ( nsCfgBo != null && NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_BAG)
                    && CheckCodeBiz.checkCode(containerNo, nsCfgBo) ) {
                result = true;
            }
        }
        return result;
    }
    /**
     * 是否集包袋号
     * @param containerNo 需校验的号码
     * @return boolean
     */
    public static boolean isCageNo(String containerNo) {
        boolean result = false;
        boolean isLength = MatchRuleBiz.matchRule(containerNo);
        if ( isLength ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(containerNo);
            // Same pipeline as isBagNo, with the CONTAINER_CAGE prefix.
            if ( nsCfgBo != null && NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_CAGE)
                    && CheckCodeBiz.checkCode(containerNo, nsCfgBo) ) {
                result = true;
            }
        }
        return result;
    }
    /**
     * 是否容器号
     * @param containerNo 需校验的号码
     * @return boolean
     */
    public static boolean isContainerNo(String containerNo) {
        boolean result = false;
        boolean isLength = MatchRuleBiz.matchRule(containerNo);
        if ( isLength ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(containerNo);
            // CheckTypeBiz.isContainerNoType replaces a single prefix test here, so any type that
            // helper accepts qualifies.
            if ( nsCfgBo != null && CheckTypeBiz.isContainerNoType(nsCfgBo)
                    && CheckCodeBiz.checkCode(containerNo, nsCfgBo) ) {
                result = true;
            }
        }
        else if ( MatchRuleBiz.matchRulePocket(containerNo) ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(containerNo);
            if ( nsCfgBo != null && NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_POCKET) ) {
                result = true;
            }
        }
        return result;
    }
    /**
     * 是否飞货集包袋号
     * @param containerNo 需校验的号码
     * @return boolean
     */
    public static boolean isFcBagNo(String containerNo) {
        boolean result = false;
        boolean isLength = MatchRuleBiz.matchRule(containerNo);
        if ( isLength ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(containerNo);
            // This is an exact type comparison, unlike the prefix tests of isBagNo and isCageNo,
            // so only BAG_FC_BAG qualifies.
            if ( nsCfgBo != null && NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.BAG_FC_BAG)
                    && CheckCodeBiz.checkCode(containerNo, nsCfgBo) ) {
                result = true;
            }
        }
        return result;
    }
    /**
     * 是否飞货集包笼车号
     * @param containerNo 需校验的号码
     * @return boolean
     */
    public static boolean isFcCageNo(String containerNo) {
        boolean result = false;
        boolean isLength = MatchRuleBiz.matchRule(containerNo);
        if ( isLength ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(containerNo);
            if ( nsCfgBo != null && NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.CAGE_FC_CAGE)
                    && CheckCodeBiz.checkCode(containerNo, nsCfgBo) ) {
                result = true;
            }
        }
        return result;
    }
    /**
     * 是否飞货虚拟集包笼车号
     * @param containerNo 需校验的号码
     * @return boolean
     */
    public static boolean isFcVirtualCageNo(String containerNo) {
        boolean result = false;
        boolean isLength = MatchRuleBiz.matchRule(containerNo);
        if ( isLength ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(containerNo);
            if ( nsCfgBo != null && NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.CAGE_FC_VIRTUAL_CAGE)
                    && CheckCodeBiz.checkCode(containerNo, nsCfgBo) ) {
                result = true;
            }
        }
        return result;
    }
    /**
     * 是否封签物袋号
     * @param containerNo 需校验的号码
     * @return boolean
     */
    public static boolean isPocketNo(String containerNo) {
        boolean result = false;
        // Pocket numbers use their own format rule and, as in the second branch of isContainerNo,
        // are never check-digit verified.
        if ( MatchRuleBiz.matchRulePocket(containerNo) ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(containerNo);
            if ( nsCfgBo != null && NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_POCKET) ) {
                result = true;
            }
        }
        return result;
    }
    /**
     * 是否集包(收件发件)车号
     * @param containerNo 需校验的号码
     * @return boolean
     */
    public static boolean isVehicleNo(String containerNo) {
        boolean result = false;
        boolean isLength = MatchRuleBiz.matchRule(containerNo);
        if ( isLength ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(containerNo);
            // Prefix test on CONTAINER_VEHICLE, then the check digit.
            if ( nsCfgBo != null && NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_VEHICLE)
                    && CheckCodeBiz.checkCode(containerNo, nsCfgBo) ) {
                result = true;
            }
        }
        return result;
    }
}
