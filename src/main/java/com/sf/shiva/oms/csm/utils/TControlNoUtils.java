/*
 * Recognizes TC document numbers. Each method first screens the string with MatchRuleBiz.matchRule
 * and only then loads its NsCfgBo from NsCfgCache. A number counts only when a configuration is
 * found, its type matches the one the method asks for, and CheckCodeBiz.checkCode accepts the
 * number.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;

public class TControlNoUtils {

    private TControlNoUtils() {
    }

    /**
     * 是否是TC箱，且校验码验证通过
     *
     * @param tControlNo TC单证编号
     * @return boolean false：否  true：是
     */
    public static boolean isTCBox(String tControlNo) {
        boolean flag = false;
        // A string that fails the format rule never reaches the cache lookup, so flag keeps its
        // initial false.
        if (MatchRuleBiz.matchRule(tControlNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(tControlNo);
            if (nsCfgBo != null) {
                // With &&, the check code is computed only after the type matches TC_BOX. A
                // TC_ENV_RECORD configuration returns false here even when its check code is
                // valid.
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.TC_BOX) && CheckCodeBiz.checkCode(tControlNo, nsCfgBo)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是TC环境记录单证，且校验码验证通过
     *
     * @param tControlNo TC单证编号
     * @return boolean false：否  true：是
     */
    public static boolean isTCEnvRecord(String tControlNo) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(tControlNo)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(tControlNo);
            if (nsCfgBo != null) {
                if (NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.TC_ENV_RECORD) && CheckCodeBiz.checkCode(tControlNo, nsCfgBo)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

}
