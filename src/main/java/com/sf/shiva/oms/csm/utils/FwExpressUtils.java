/*
 * Recognises bag and waybill numbers of the FW organization. Each method applies
 * MatchRuleBiz.matchRule and looks the number up in NsCfgCache. It then accepts the number if
 * either of two conditions holds: a type under the general prefix whose configured organization
 * equals OrganizationEnum.FW's code, or a dedicated FW type matched exactly. Both alternatives
 * also require CheckCodeBiz.checkCode to pass.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypePrefixEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.OrganizationEnum;

/**
 * 丰网速运单号工具类
 */
public class FwExpressUtils {
    private FwExpressUtils(){}
    /**
     * 是否丰网速运封签袋号
     * @param bagNo 需校验的单号
     * @return boolean
     */
    public static boolean isBagNo(String bagNo) {
        boolean result = false;
        boolean isLength = MatchRuleBiz.matchRule(bagNo);
        if ( isLength ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(bagNo);
            // The second alternative ignores the organization, so a BAG_FW_BAG type is accepted
            // whatever organization its configuration carries.
            if ( nsCfgBo != null && (
                    (
                        NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_BAG)
                        && OrganizationEnum.FW.getCode().equals(nsCfgBo.getOrganization())
                        && CheckCodeBiz.checkCode(bagNo, nsCfgBo)
                    ) || (
                        NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.BAG_FW_BAG)
                        && CheckCodeBiz.checkCode(bagNo, nsCfgBo)
                    )
                ) ) {
                result = true;
            }
        }
        return result;
    }
    /**
     * 是否丰网速运单号
     * @param waybillNo 需校验的单号
     * @return boolean
     */
    public static boolean isWaybillNo(String waybillNo) {
        boolean result = false;
        boolean isLength = MatchRuleBiz.matchRule(waybillNo);
        if ( isLength ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            // Same two-way test as isBagNo, using the WAYBILL prefix and the exact WAYBILL_FW
            // type. Calling equals on FW's code lets a null configured organization simply fail
            // the first alternative.
            if ( nsCfgBo != null && (
                    (
                        OrganizationEnum.FW.getCode().equals(nsCfgBo.getOrganization())
                        && NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.WAYBILL)
                        && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)
                    ) || (
                        NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_FW)
                        && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)
                    )
                ) ) {
                result = true;
            }
        }
        return result;
    }
}
