/*
 * Resolves the organization a number belongs to from its NsCfgCache configuration, optionally
 * verifying the check digit first.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.constants.CsmUtilsConstants;

/**
 * 通用<br>
 * 不同号码校验方法公共类
 */
public class NoUtils {
    private NoUtils(){}

    /**
     * 根据号码获取组织代码
     * @param no 判断的号码
     * @param isCheckCode 是否需校验校验码
     * @return String
     */
    public static String getOrganizationByNo(String no, boolean isCheckCode) {
        String result = null;
        boolean isLength = MatchRuleBiz.matchRule(no);
        // Either format rule admits the number. A number failing both, or one with no
        // configuration, yields null.
        if ( isLength || MatchRuleBiz.matchRulePocket(no) ) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(no);
            if ( nsCfgBo != null ) {
                // 8位号码不做校验码校验
                if ( no.length() == CsmUtilsConstants.LENGTH_8 || !isCheckCode || CheckCodeBiz.checkCode(no, nsCfgBo) ) {
                    result = nsCfgBo.getOrganization();
                }
            }
        }
        return result;
    }
}
