package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;

import java.util.List;

/**
 * 号码类型配置工具类
 */
public class NsCfgUtils {

    private NsCfgUtils(){}

    /**
     * 批量添加缓存值
     * @param list 需要加入缓存的集合
     * @return boolean true：新增成功; false：新增失败
     */
    public static boolean cache(List<NsCfgDto> list) {
        // This forwards to NsCfgCache and returns its result unchanged.
        return NsCfgCache.cache(list);
    }

    /**
     * init ns_cfg信息obtain包装类
     * @param nsCfgObtain ns_cfg信息包装类
     */
    public static void initNsCfgObtain(INsCfgObtain nsCfgObtain) {
        // This only forwards to NsCfgCache. The number checks in this package read their configs
        // from that cache.
        NsCfgCache.initNsCfgObtain(nsCfgObtain);
    }

    /**
     * 主动添加缓存值
     * @param no 需加入缓存的单号
     * @param organization 单号所在组织
     * @param organizationCode 单号所在组织编码
     * @param organizationName 单号所在组织名称
     */
    public static void cache(String no, String organization, String organizationCode, String organizationName) {
        NsCfgCache.cache(no, organization, organizationCode, organizationName);
    }
}
