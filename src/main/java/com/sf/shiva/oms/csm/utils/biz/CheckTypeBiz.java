/*
 * Classifies a number's configured type by testing the NsCfgBo type code against prefixes and
 * exact codes through NsTypeBiz. The pocket and waybill variants of the equality and list checks
 * differ only in whether the code must or must not start with the container-pocket prefix. So the
 * same type code can be accepted by one variant and rejected by the other.
 */
package com.sf.shiva.oms.csm.utils.biz;

import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.constants.NsTypeConstants;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypePrefixEnum;

import java.util.List;

public class CheckTypeBiz {
    private CheckTypeBiz() {}

    public static boolean isChildType(NsCfgBo nsCfgBo) {
        return NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CHILD)
                || NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_CHILD_P);
    }

    public static boolean isContainerNoType(NsCfgBo nsCfgBo) {
        return NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_BAG)
                || NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_CAGE)
                || NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_VEHICLE);
    }

    public static boolean isElecWaybillNoType(NsCfgBo nsCfgBo) {
        return NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.WAYBILL_E)
                || NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.WAYBILL_SIGN);
    }

    public static boolean isMainWaybillType(NsCfgBo nsCfgBo) {
        // A code under the waybill prefix counts as main only when isChildType rejects it, so
        // child codes sharing that prefix are excluded.
        return NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.WAYBILL) && !isChildType(nsCfgBo);
    }

    public static boolean isSignReceiptType(NsCfgBo nsCfgBo) {
        // True either for an exact hit in the configured sign type list or for any code under the
        // waybill-sign prefix; the list check is false when the list is null or empty.
        return NsTypeBiz.equalsNsType(nsCfgBo, NsTypeConstants.SIGN_TYPE_LIST)
                || NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.WAYBILL_SIGN);
    }

    public static boolean pocketEqualsType(NsCfgBo nsCfgBo, NsTypeEnum nsTypeEnum) {
        return NsTypeBiz.equalsNsType(nsCfgBo, nsTypeEnum) && NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_POCKET);
    }

    public static boolean pocketMatchType(NsCfgBo nsCfgBo, List<NsTypeEnum> nsTypeEnumList) {
        return NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_POCKET) && NsTypeBiz.matchNsType(nsCfgBo, nsTypeEnumList);
    }

    public static boolean waybillNoEqualsType(NsCfgBo nsCfgBo, NsTypeEnum nsTypeEnum) {
        return NsTypeBiz.equalsNsType(nsCfgBo, nsTypeEnum) && !NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_POCKET);
    }

    public static boolean waybillNoMatchType(NsCfgBo nsCfgBo, List<NsTypeEnum> nsTypeEnumList) {
        return !NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_POCKET) && NsTypeBiz.matchNsType(nsCfgBo, nsTypeEnumList);
    }
}
