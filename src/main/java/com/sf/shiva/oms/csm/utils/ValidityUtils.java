/*
 * Decides whether a document number is valid. It matches the format, loads the number's NsCfgBo
 * from NsCfgCache, and then requires a passing check code for any type outside the
 * container-pocket prefix.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypePrefixEnum;

public class ValidityUtils {

    private ValidityUtils() {
    }

    /**
     * 有效期是否通过：单证编号不属于容器口袋，且校验码验证通过
     *
     * @param no no 单证编号
     * @return boolean false：否  true：是
     */
    public static boolean validity(String no) {
        boolean flag = false;
        if (MatchRuleBiz.matchRule(no)) {
            NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(no);
            if (nsCfgBo != null) {
                // The prefix test is negated. A CONTAINER_POCKET configuration fails before the
                // check code is computed, and every other type still needs CheckCodeBiz to pass.
                if (!NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_POCKET) && CheckCodeBiz.checkCode(no, nsCfgBo)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

}
