/*
 * Compares an NsCfgBo type code with enum codes, prefixes or a string list, serving as the
 * building block for CheckTypeBiz.
 */
package com.sf.shiva.oms.csm.utils.biz;

import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypePrefixEnum;

import java.util.List;

public class NsTypeBiz {
    private NsTypeBiz() {}


    public static boolean equalsNsType(NsCfgBo nsCfgBo, NsTypeEnum nsTypeEnum) {
        return nsTypeEnum.getCode().equals(nsCfgBo.getNsTypeCode());
    }

    public static boolean matchNsType(NsCfgBo nsCfgBo, List<NsTypeEnum> nsTypeEnumList) {
        // Null entries are skipped and an empty list returns false; the first matching code ends
        // the loop.
        for (NsTypeEnum nsTypeEnum : nsTypeEnumList) {
            if (nsTypeEnum != null && nsTypeEnum.getCode().equals(nsCfgBo.getNsTypeCode())) {
                return true;
            }
        }

        return false;
    }

    public static boolean startsWithNsType(NsCfgBo nsCfgBo, NsTypePrefixEnum nsTypePrefixEnum) {
        return nsCfgBo.getNsTypeCode().startsWith(nsTypePrefixEnum.getCode());
    }

    public static boolean equalsNsType(NsCfgBo nsCfgBo, List<String> nsTypeEnumList) {
        // A null or empty list returns false before contains is called.
        return nsTypeEnumList != null && !nsTypeEnumList.isEmpty() && nsTypeEnumList.contains(nsCfgBo.getNsTypeCode());
    }
}
