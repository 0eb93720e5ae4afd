/*
 * Recognises waybill numbers of the KY organization. The number must pass MatchRuleBiz.matchRule
 * and have an NsCfgCache configuration whose organization equals OrganizationEnum.KY's code and
 * whose type starts with the WAYBILL prefix. It must then pass CheckCodeBiz.checkCode.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypePrefixEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.OrganizationEnum;

/**
 * 快运单号工具类
 */
public class KYUtils {
    private KYUtils(){}
    /**
     * 是否快运单号
     * @param waybillNo 需校验的单号
     * @return boolean
     */
    public static boolean isWaybillNo(String waybillNo) {
        boolean result = false;
        boolean isLength = MatchRuleBiz.matchRule(waybillNo);
        if ( isLength ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
            // Calling equals on the enum's code makes a configuration with a null organization
            // fail instead of throwing; checkCode runs only after both other tests pass.
            if ( nsCfgBo != null && OrganizationEnum.KY.getCode().equals(nsCfgBo.getOrganization())
                    && NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.WAYBILL)
                    && CheckCodeBiz.checkCode(waybillNo, nsCfgBo) ) {
                result = true;
            }
        }
        return result;
    }
}
