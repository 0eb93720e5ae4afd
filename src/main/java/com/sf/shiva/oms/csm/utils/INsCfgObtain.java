package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.common.dto.NsTypeDto;

/**
 * 获取数据库ns_cfg配置信息的接口
 */
public interface INsCfgObtain {

    /**
     * 获取某一单号的ns_cfg信息 所见即所得：仅做调用，return结果给工具类
     * @param no ns_cfg表no字段
     * @param organization ns_cfg表organization字段
     * @return NsTypeDto ns_cfg表缓存的bo对象
     */
    NsTypeDto getNsTypeCode(String no, String organization);
}
