/*
 * Registers the codes 696, 709 and SFE as CONTAINER_POCKET with the SF extension and no check-code
 * rule, so each NsCfgBo carries a null rule map.
 */
package com.sf.shiva.oms.csm.utils.common.data;

import com.sf.shiva.oms.csm.utils.common.enumtype.ExtendEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;

public class SF8NsCodeData {

    private SF8NsCodeData() {
    }

    public static void init() {
        NsCfgData.put("696", NsTypeEnum.CONTAINER_POCKET, null, ExtendEnum.SF_EXTEND);
        NsCfgData.put("709", NsTypeEnum.CONTAINER_POCKET, null, ExtendEnum.SF_EXTEND);
        NsCfgData.put("SFE", NsTypeEnum.CONTAINER_POCKET, null, ExtendEnum.SF_EXTEND);
    }

}
